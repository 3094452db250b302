/*
 * Handles the swipe menu's delete item on a reservation row. Paid rows are refused with a toast.
 * Otherwise the row is removed from the adapter at once, and its id is stored in selectedIds
 * before deleteReservations runs.
 */
package com.jaldatia;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;

class YuyueMenuItemClickListener implements
		SwipeMenuListView.OnMenuItemClickListener {

	final YuCheStuActivity activity;

	YuyueMenuItemClickListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		UserYyModel item = (UserYyModel) activity.reservationSwipeAdapter.getItems().get(position);
		// Index 0 matches the single delete item added by SwipeDeleteMenuCreator; any other index
		// is ignored.
		switch (index) {
		case 0:
			if ("1".equals(item.getIf_pay())) {
				ToastUtil.showMessage(activity.context, "已付款，不可删除");
			} else {
				activity.reservationSwipeAdapter.getItems().remove(position);
				activity.reservationSwipeAdapter.notifyDataSetChanged();
				activity.selectedIds = item.getId();
				activity.deleteReservations();
			}
			break;
		}
	}
}

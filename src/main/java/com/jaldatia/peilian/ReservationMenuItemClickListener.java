/*
 * Handles swipe menu actions on reservation rows. Index 0 deletes and any other index is ignored.
 * A record can be deleted only while its IFTongyi value is exactly a single space; otherwise a
 * toast says it has been reviewed and the list stays unchanged.
 */
package com.jaldatia.peilian;

import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.model.UserYyModel;

class ReservationMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final PeiLianStuActivity activity;

    ReservationMenuItemClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        UserYyModel item = (UserYyModel) activity.yuyueAdapter.getItems().get(position);
        switch (index) {
            case 0:
                // 删除
                if (!" ".equals(item.getIFTongyi())) {
                    Toast.makeText(activity.context, "该条记录已经审核，不可删除", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The row is removed from the local list and the list is refreshed before the
                // delete request, with the record id placed in deleteIds just ahead of the
                // deleteYuyue call.
                activity.yuyueAdapter.getItems().remove(position);
                activity.yuyueAdapter.notifyDataSetChanged();
                activity.deleteIds = item.getId();
                activity.deleteYuyue();
                break;

            default:
                break;
        }
    }
}

/*
 * Handles the delete item of a record row's swipe menu. An entry that passes the check is removed
 * from the adapter's list, its id is stored in selectedIds and deleteSelectedRecords is called.
 * Otherwise a toast refuses the deletion.
 */
package com.jaldatia;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.view.ToastUtil;

/**
 * menu item click listener for delete swipe in record list
 */
class RecordMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final YuyueActivity_Stu activity;

    RecordMenuItemClickListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The model is read before any removal, so it still holds the tapped record's id
        // afterwards.
        YuCheRecordModel model = activity.recordAdapter.getList().get(position);
        switch (index) {
            case 0:
                // Only records whose getIfTongyi() is exactly a single space can be deleted. Any
                // other value, including an empty string, shows the already-reviewed message. The
                // row leaves the list before deleteSelectedRecords runs.
                if (" ".equals(model.getIfTongyi())) {
                    activity.recordAdapter.getList().remove(position);
                    activity.recordAdapter.notifyDataSetChanged();
                    activity.selectedIds = model.getId();
                    activity.deleteSelectedRecords();
                } else {
                    ToastUtil.showMessage(activity.context, "该条记录已经审核，不可删除");
                }
                break;
        }
    }
}

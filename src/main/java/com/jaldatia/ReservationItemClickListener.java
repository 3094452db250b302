/*
 * Handles a tap on a reservation entry. It remembers the position and rejects entries already
 * applied for, as well as type "1" entries without coach consent. For any other entry it checks
 * the time range before showing the reservation tip.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;

/**
 * click listener for reservation list items
 */
class ReservationItemClickListener implements AdapterView.OnItemClickListener {
    final YuyueActivity_Stu activity;

    ReservationItemClickListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserYyModel model = activity.userYyList.get(position);
        // pendingPosition is stored before any check, so ApplyConfirmClickListener later reads the
        // entry tapped here.
        activity.pendingPosition = position;
        if ("1".equals(model.getIFApply())) {
            ToastUtil.showMessage(activity.context, "已经申请");
        } else if ("1".equals(model.getType()) && !"1".equals(model.getIFTongyi())) {
            ToastUtil.showMessage(activity.context, "教练没有同意,不能进行申请");
        } else {
            String[] result = activity.getTimeRange(model);
            // Only a two-element result is used: "no" toasts the reason in the second element and
            // "yes" shows the tip. Anything else does nothing.
            if (result != null && result.length == 2) {
                if ("no".equals(result[0])) {
                    ToastUtil.showMessage(activity.context, result[1]);
                } else if ("yes".equals(result[0])) {
                    activity.showReservationTip();
                }
            }
        }
    }
}

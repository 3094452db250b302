/*
 * Handles the confirm button of the reservation-application dialog. It closes the shared message
 * dialog, re-checks the time range of the pending entry and only then calls applyReservation with
 * that entry.
 */
package com.jaldatia;

import android.view.View;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;

/**
 * click listener for confirm in reservation application dialog
 */
class ApplyConfirmClickListener implements View.OnClickListener {
    final YuyueActivity_Stu activity;

    ApplyConfirmClickListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageDialog.close();
        // pendingPosition must already point at the tapped entry, because
        // ReservationItemClickListener sets it before this dialog can appear.
        String[] result = activity.getTimeRange(activity.userYyList.get(activity.pendingPosition));
        // The result is acted on only when it has exactly two elements: "no" shows the second
        // element as a toast and "yes" applies. Null, any other length or any other flag does
        // nothing.
        if (result != null && result.length == 2) {
            if ("no".equals(result[0])) {
                ToastUtil.showMessage(activity.context, result[1]);
            } else if ("yes".equals(result[0])) {
                activity.applyReservation(activity.userYyList.get(activity.pendingPosition));
            }
        }
    }
}

/*
 * Handles the OK button of the booking-date dialog. The date read from the activity's picker is
 * checked against tomorrow; it is either rejected with a toast or stored as the selected date,
 * shown, and used for a fresh orders query.
 */
package com.jaldatia.appointment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;

class DateConfirmListener implements DialogInterface.OnClickListener {
    final KcYyStuTwoActivity activity;
    DateConfirmListener(KcYyStuTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String date = TimeUtils
                .changeDateType(activity.datePickerHelper.getSelectedDate());
        // A true result from compareData means rejection, and selectedDate keeps its old value.
        if (StringUtils.compareData(date,
                TimeUtils.getTomorrow())) {
            
            Toast.makeText(
                    activity.context,
                    "选择的预约日期必须是" + TimeUtils.getTomorrow()
                            + "或" + TimeUtils.getTomorrow() + "之后的日期",
                    Toast.LENGTH_LONG).show();
        } else {
            activity.selectedDate = date;
            activity.dateText.setText(activity.selectedDate);
            activity.queryOrders();
        }
    }
}

/*
 * Confirms a date picked in YuCheStupActivity. It formats the picker's time and rejects a date
 * that compareData flags against tomorrow. Otherwise it stores and shows the date, moves the
 * calendar to it, clears the chosen slots and reloads the schedule.
 */
package com.jaldatia;

import android.content.DialogInterface;

import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.view.ToastUtil;

import java.util.Date;

/**
 * listener for date selection confirmation
 */
class YuCheStupDateConfirmListener implements DialogInterface.OnClickListener {
    final YuCheStupActivity activity;

    YuCheStupDateConfirmListener(YuCheStupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedData = TimeUtils.changeDateType(activity.timePicker.getTime());
        boolean compareData = StringUtils.compareData(selectedData, TimeUtils.getTomorrow());
        // A true result refuses the date with a toast naming tomorrow, and none of the activity's
        // state changes.
        if (compareData) {
            ToastUtil.showMessage(activity.context, "亲，您请选择的预约日期必须是" + TimeUtils.getTomorrow() + "或" + TimeUtils.getTomorrow() + "之后的日期");
        } else {
            activity.selectedDate = selectedData;
            activity.dateView.setText(activity.selectedDate);
            Date date = TimeUtils.getDate(activity.selectedDate);
            // If getDate yields null, the calendar keeps its previous time while selectedDate and
            // the label still change.
            if (date != null) {
                activity.calendar.setTime(date);
            }
            // Slots picked for the old date are cleared before loadSchedule runs, so they do not
            // carry over.
            activity.selectedSlots.clear();
            activity.loadSchedule();
        }
    }
}

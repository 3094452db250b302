/*
 * Confirms a date picked in YuyueActivity_Stu. The picker's time is formatted and checked against
 * tomorrow; an accepted date is stored in selectedDate, shown, applied to the calendar and
 * followed by loadDayRecords. Unlike YuCheStupDateConfirmListener, it reloads day records rather
 * than the schedule and clears no slot selection.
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
class YuyueDateConfirmListener implements DialogInterface.OnClickListener {
    final YuyueActivity_Stu activity;

    YuyueDateConfirmListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String datetime = TimeUtils.changeDateType(activity.timePicker.getTime());
        boolean compareData = StringUtils.compareData(datetime, TimeUtils.getTomorrow());
        // When compareData returns true, the date is refused with a toast naming tomorrow and
        // nothing else changes.
        if (compareData) {
            ToastUtil.showMessage(activity.context, "亲，您请选择的预约日期必须是" + TimeUtils.getTomorrow() + "或" + TimeUtils.getTomorrow() + "之后的日期");
        } else {
            activity.selectedDate = datetime;
            activity.dateView.setText(activity.selectedDate);
            Date date = TimeUtils.getDate(activity.selectedDate);
            // A null from getDate leaves the calendar unchanged, while the new date is still shown
            // and its records are still loaded.
            if (date != null) {
                activity.calendar.setTime(date);
            }
            activity.loadDayRecords();
        }
    }
}

/*
 * Applies the date chosen in the activity's time picker. When StringUtils.compareData of that date
 * against tomorrow returns true, a toast asks for tomorrow or later and nothing changes. Otherwise
 * the date is stored, shown, pushed into the calendar, selected slots are cleared, and
 * reservations for the date are queried.
 */
package com.jaldatia.peilian;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;

import java.util.Date;

class DateConfirmListener implements DialogInterface.OnClickListener {

    final PeiLianStupActivity activity;

    DateConfirmListener(PeiLianStupActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedDate = TimeUtils.changeDateType(activity.timePicker.getTime());
        if (StringUtils.compareData(selectedDate, TimeUtils.getTomorrow())) {
            Toast.makeText(activity.context, "亲，您请选择的预约日期必须是" + TimeUtils.getTomorrow() + "或" + TimeUtils.getTomorrow() + "之后的日期", Toast.LENGTH_LONG).show();
        } else {
            activity.selectedDate = selectedDate;
            activity.dateView.setText(activity.selectedDate);
            Date parsedDate = TimeUtils.getDate(activity.selectedDate);
            // If getDate returns null, the calendar keeps its previous time even though
            // selectedDate and the label have already changed.
            if (parsedDate != null) {
                activity.calendar.setTime(parsedDate);
            }
            // Slots picked for the old date are dropped before the new date's query runs.
            activity.clearSelectedSlots();
            activity.queryReservations();
        }
    }
}

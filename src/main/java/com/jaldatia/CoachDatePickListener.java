/*
 * Applies the date chosen in the coach's date dialog. It formats the date, stores it as both date
 * and selectedTime, updates the date button and its animation, clears the day flags and
 * backgrounds, moves the calendar, then reloads the fragment.
 */
package com.jaldatia;

import android.content.DialogInterface;

import com.jaldatia.utils.TimeUtils;

import java.util.Date;

class CoachDatePickListener implements DialogInterface.OnClickListener {

    final CoachActivity activity;

    CoachDatePickListener(CoachActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fullDate = TimeUtils.changeDateType(activity.timePicker.getSelectedDate());
        activity.date = fullDate;

        // 更新日期显示
        activity.timeSelectButton.setText(activity.date);
        activity.animateDateButtons();

        activity.resetDateFlags();
        activity.selectedTime = fullDate;

        activity.resetDateBackgrounds();

        Date dt = TimeUtils.getDate(activity.date); // 解析为 Date 对象
        // If the stored text cannot be parsed, the calendar keeps its previous date while the rest
        // of the update still happens.
        if (dt != null) {
            activity.calendar.setTime(dt); // 更新 Calendar 实例
        }

        activity.reloadFragment();
    }

}

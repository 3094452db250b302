/*
 * Switches the activity between three tab views when the course-type radio group changes.
 */
package com.jaldatia;

import android.widget.RadioGroup;

/**
 * listener for course type radio group check changes
 */
class CourseTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final YuyueActivity_Stu activity;

    CourseTypeCheckListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads each radio's own checked state rather than checkedId. The radios are tested in the
        // order one, two, zero and the first checked one wins; if none is checked, no tab method
        // runs.
        if (activity.selectOneRadio.isChecked()) {
            activity.showSwipeTab();
        } else if (activity.selectTwoRadio.isChecked()) {
            activity.showScrollTab();
        } else if (activity.selectZeroRadio.isChecked()) {
            activity.showListTab();
        }
    }
}

/*
 * Keeps carCategory in step with the car type radios. It is "C1" while carTypeC1Radio is checked,
 * and "C2" otherwise, which includes when nothing is checked.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class WobaomingCourseListener implements RadioGroup.OnCheckedChangeListener {
    final WobaomingActivity activity;

    WobaomingCourseListener(WobaomingActivity wobaomingActivity) {
        activity = wobaomingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.carTypeC1Radio.isChecked()) {
            activity.carCategory = "C1";
        } else {
            activity.carCategory = "C2";
        }
    }
}

/*
 * Sets sex to "1" while maleRadio is checked, and to "0" for any other state of the group,
 * including when no button is checked.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class WobaomingNewStudentListener implements RadioGroup.OnCheckedChangeListener {
    final WobaomingActivity activity;

    WobaomingNewStudentListener(WobaomingActivity wobaomingActivity) {
        activity = wobaomingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.maleRadio.isChecked()) {
            activity.sex = "1";
        } else {
            activity.sex = "0";
        }
    }
}

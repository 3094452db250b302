/*
 * Switches the activity between its two tabs when the radio group changes. firstTab is tested
 * first, and if neither tab is checked nothing happens.
 */
package com.jaldatia.peilian;

import android.widget.RadioGroup;

class ModeSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final PeiLianStuActivity activity;

    ModeSwitchListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.firstTab.isChecked()) {
            activity.showYuyueTab();
        } else if (activity.secondTab.isChecked()) {
            activity.showCoachTab();
        }
    }
}

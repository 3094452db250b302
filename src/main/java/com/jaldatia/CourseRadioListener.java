/*
 * Switches YuCheStuActivity between its three tabs when the radio group changes. It tests
 * tabFirst, tabSecond and tabThird in turn rather than reading checkedId.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class CourseRadioListener implements RadioGroup.OnCheckedChangeListener {

	final YuCheStuActivity activity;

	CourseRadioListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// If no tab is checked, none of the select methods runs.
		if (activity.tabFirst.isChecked()) {
			activity.selectListTab();
		} else if (activity.tabSecond.isChecked()) {
			activity.selectCoachTab();
		} else if (activity.tabThird.isChecked()) {
			activity.selectAppointmentTab();
		} else if (activity.tabFirst.isChecked()) {
			activity.selectListTab();
		}
	}
}

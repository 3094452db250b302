/*
 * Keeps the km2/km3 radio pair in XuecheActivity consistent and stores "2" or "3" under
 * select_km2. AppointmentClickListener reads that value, where "2" requires user status "4" and
 * "3" requires "5".
 */
package com.jaldatia;

import android.widget.RadioGroup;

import com.ralvivik.R;

class KmTwoCheckListener implements RadioGroup.OnCheckedChangeListener {

	final XuecheActivity activity;

	KmTwoCheckListener(XuecheActivity xuecheActivity) {
		this.activity = xuecheActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (activity.km2Button.isChecked()) {
			activity.km2Button.setTextColor(activity.context.getResources()
					.getColor(R.color.white));
			activity.km3Button.setTextColor(activity.context.getResources()
					.getColor(R.color.black));
			activity.savePref("select_km2", "type", "2");
		} else if (activity.km3Button.isChecked()) {
			activity.savePref("select_km2", "type", "3");
			activity.km3Button.setTextColor(activity.context.getResources()
					.getColor(R.color.white));
			activity.km2Button.setTextColor(activity.context.getResources()
					.getColor(R.color.black));
		}

		// selectDefaultType follows every change, whichever button is checked.
		activity.selectDefaultType();
	}

}

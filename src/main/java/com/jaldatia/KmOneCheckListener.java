/*
 * Keeps the km1/km4 radio pair in XuecheActivity consistent: the checked button turns white and
 * the other black. "1" or "4" is stored under the select_km1 preference.
 */
package com.jaldatia;

import android.widget.RadioGroup;

import com.ralvivik.R;

class KmOneCheckListener implements RadioGroup.OnCheckedChangeListener {

	final XuecheActivity activity;

	KmOneCheckListener(XuecheActivity xuecheActivity) {
		this.activity = xuecheActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (activity.km1Button.isChecked()) {
			activity.km1Button.setTextColor(activity.context.getResources()
					.getColor(R.color.white));
			activity.km4Button.setTextColor(activity.context.getResources()
					.getColor(R.color.black));
			activity.savePref("select_km1", "type", "1");
		} else if (activity.km4Button.isChecked()) {
			activity.savePref("select_km1", "type", "4");
			activity.km4Button.setTextColor(activity.context.getResources()
					.getColor(R.color.white));
			activity.km1Button.setTextColor(activity.context.getResources()
					.getColor(R.color.black));

		}

		// selectDefaultType runs after every change, even when neither button is checked and
		// nothing was saved.
		activity.selectDefaultType();

	}

}

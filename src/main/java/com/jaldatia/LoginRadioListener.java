/*
 * On any role radio change, sets the activity's loginType to "1" in both branches, whichever
 * button is checked.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class LoginRadioListener implements RadioGroup.OnCheckedChangeListener{
	final LoginActivity activity;
	LoginRadioListener(LoginActivity ats){
		activity = ats;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.userRadio.isChecked()) {
			activity.loginType = "1";
		}else {
			activity.loginType = "1";
		}
		
	}
}

/*
 * Enables AttestationActivity's submit button exactly while the bound checkable control is
 * checked, and disables it otherwise.
 */
package com.jaldatia;

import android.widget.CompoundButton;

class AttestationSwitchListener implements
		CompoundButton.OnCheckedChangeListener {

	final AttestationActivity activity;

	AttestationSwitchListener(AttestationActivity attestationActivity) {
		this.activity = attestationActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean flag) {
		activity.submitButton.setEnabled(flag);
	}
}

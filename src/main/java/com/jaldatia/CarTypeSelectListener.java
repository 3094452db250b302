/*
 * Saves the car type chosen in a dialog of radio buttons to the "cartype" preference, shows its
 * label on XuecheActivity's car type button, then closes the dialog.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.view.View;

class CarTypeSelectListener implements View.OnClickListener {

	final XuecheActivity activity;

	private final AlertDialog dialog;

	CarTypeSelectListener(XuecheActivity xuecheActivity, AlertDialog dialog) {
		this.activity = xuecheActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The radios are tested in order and map to codes "1" to "4". If none is checked, nothing
		// is saved and the button text stays as it was, but the dialog still closes.
		if (activity.smallCarRadio.isChecked()) {
			activity.savePref("cartype", "type", "1");
			activity.carTypeButton.setText("小车");
		} else if (activity.truckRadio.isChecked()) {
			activity.savePref("cartype", "type", "2");
			activity.carTypeButton.setText("货车");
		} else if (activity.motorRadio.isChecked()) {
			activity.savePref("cartype", "type", "3");
			activity.carTypeButton.setText("摩托车");
		} else if (activity.busRadio.isChecked()) {
			activity.savePref("cartype", "type", "4");
			activity.carTypeButton.setText("客车");
		}
		dialog.cancel();
	}
}

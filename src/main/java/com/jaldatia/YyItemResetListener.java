/*
 * Closes an AlertDialog and clears the check on one reservation row. The button goes back to
 * select_up and the UserYyModel flag to false; no activity field changes here.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.UserYyModel;
import com.ralvivik.R;

class YyItemResetListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	private final AlertDialog dialog;
	private final Button button;
	private final UserYyModel model;

	YyItemResetListener(YuCheStuActivity yuCheStuActivity, AlertDialog dialog,
			Button button, UserYyModel model) {
		this.activity = yuCheStuActivity;
		this.dialog = dialog;
		this.button = button;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		button.setBackgroundResource(R.drawable.select_up);
		model.setChecked(false);
	}
}

/*
 * Confirm button handler: calls deleteReservations, which takes no arguments and so works from the
 * activity's own fields, then cancels the dialog.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	private final AlertDialog dialog;

	ConfirmDialogListener(YuCheStuActivity yuCheStuActivity, AlertDialog dialog) {
		this.activity = yuCheStuActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.deleteReservations();
		dialog.cancel();
	}
}

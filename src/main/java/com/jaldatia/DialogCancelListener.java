/*
 * Click handler that cancels the dialog passed to its constructor. Cancel, unlike dismiss, also
 * fires any cancel listener set on that dialog.
 */
package com.jaldatia;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	final XuecheActivity activity;

	private final Dialog dialog;

	DialogCancelListener(XuecheActivity xuecheActivity, Dialog dialog) {
		this.activity = xuecheActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
}

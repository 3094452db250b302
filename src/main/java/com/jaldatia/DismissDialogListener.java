/*
 * Cancels YuCheStuActivity's takePhotoDialog, which is read from the activity at click time rather
 * than captured when the listener is built.
 */
package com.jaldatia;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	DismissDialogListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.takePhotoDialog.cancel();
	}
}

/*
 * Click handler that closes the dialog it was built with; it keeps the activity reference but
 * never reads it.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class RemoveKmOneQuestionDismissListener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final Dialog dialog;

	RemoveKmOneQuestionDismissListener(RemoveKmOneQuestionActivity topActivity,
			Dialog dialog) {
		this.activity = topActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

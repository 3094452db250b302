/*
 * Cancel handler for a question-screen dialog; it only dismisses the dialog and leaves the exam
 * state as it was.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class ZjCancelDialogListener implements android.view.View.OnClickListener {
	final WyZjQuestionActivity activity;
	private final Dialog dialog;

	ZjCancelDialogListener(WyZjQuestionActivity wyZjQuestionActivity,
			Dialog dialog) {
		this.activity = wyZjQuestionActivity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}

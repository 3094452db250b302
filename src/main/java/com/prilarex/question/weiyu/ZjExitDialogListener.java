/*
 * Dismisses the dialog and then calls submitExam on the question activity, the same two steps as
 * the confirm and retry handlers.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class ZjExitDialogListener implements android.view.View.OnClickListener {
	final WyZjQuestionActivity activity;
	private final Dialog dialog;

	ZjExitDialogListener(WyZjQuestionActivity wyZjQuestionActivity,
			Dialog dialog) {
		this.activity = wyZjQuestionActivity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		this.activity.submitExam();
	}
}

/*
 * Closes the dialog and sets the activity's autoSubmited flag to true. Unlike the confirm, exit
 * and retry handlers, it does not call submitExam.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class ZjContinueDialogListener implements android.view.View.OnClickListener {
	final WyZjQuestionActivity activity;
	private final Dialog dialog;

	ZjContinueDialogListener(WyZjQuestionActivity wyZjQuestionActivity,
			Dialog dialog) {
		this.activity = wyZjQuestionActivity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		this.activity.autoSubmited = true;
	}
}

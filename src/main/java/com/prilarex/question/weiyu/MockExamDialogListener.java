/*
 * Dialog button handler that closes the dialog first and then has the mock exam activity submit
 * the paper.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamDialogListener implements View.OnClickListener {
	final WyMockExaminationDoActivity activity;
	private final Dialog dialog;

	MockExamDialogListener(WyMockExaminationDoActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		this.activity.submitPaper();
	}

}

/*
 * Close handler whose click only dismisses the dialog it was built with; the stored activity plays
 * no part in the click.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class ZjDialogDismissListener implements android.view.View.OnClickListener {
	final WyZjQuestionActivity activity;
	private final Dialog dialog;

	ZjDialogDismissListener(WyZjQuestionActivity wyZjQuestionActivity,
			Dialog dialog) {
		this.activity = wyZjQuestionActivity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}

}

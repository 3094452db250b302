/*
 * Closes the dialog it was given when its view is clicked and leaves the pager state unchanged.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class ImgPagerDismissListener implements View.OnClickListener {
	final WyQuestionImgsPagerActivity activity;
	private final Dialog dialog;

	ImgPagerDismissListener(WyQuestionImgsPagerActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}

}

/*
 * Click handler that writes the activity's type1, type2 and type3 switch values under the
 * set_question preferences, then closes the dialog.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

class RemoveKmOneQuestionSaveListener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final Dialog dialog;

	RemoveKmOneQuestionSaveListener(RemoveKmOneQuestionActivity topActivity,
			Dialog dialog) {
		this.activity = topActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		StringUtils.writePreferences(activity.mContext, "set_question", "type1",
				activity.type1);
		StringUtils.writePreferences(activity.mContext, "set_question", "type2",
				activity.type2);
		StringUtils.writePreferences(activity.mContext, "set_question", "type3",
				activity.type3);
		// The dialog is dismissed only after all three writes have been issued.
		dialog.dismiss();

	}
}

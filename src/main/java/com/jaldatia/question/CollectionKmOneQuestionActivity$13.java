/*
 * Saves the three activity flags to the "set_question" preferences under the keys type1, type2 and
 * type3, then closes the dialog. Flag changes made by the toggle listeners stay in memory until
 * this click stores them.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

class CollectionKmOneQuestionActivity$13 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final Dialog locationDialog;

	CollectionKmOneQuestionActivity$13(CollectionKmOneQuestionActivity activity, Dialog locationDialog) {
		this.activity = activity;
		this.locationDialog = locationDialog;
	}

	public void onClick(View v) {
		StringUtils.writePreferences(activity.mContext, "set_question", "type1", activity.type1);
		StringUtils.writePreferences(activity.mContext, "set_question", "type2", activity.type2);
		StringUtils.writePreferences(activity.mContext, "set_question", "type3", activity.type3);
		locationDialog.dismiss();
	}
}

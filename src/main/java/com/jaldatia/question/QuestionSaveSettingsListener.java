/*
 * Saves the question screen's three toggle flags and closes the settings dialog.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

	class QuestionSaveSettingsListener implements View.OnClickListener{
		private final QuestionActivity activity;
		private final Dialog locationDialog;
		QuestionSaveSettingsListener(QuestionActivity activity,Dialog locationDialog){
			this.activity=activity;
			this.locationDialog=locationDialog;
		}
		@Override
		public void onClick(View v) {
			// type1 to type3 are stored under "set_question" with matching keys; the toggle
			// listeners change these fields in memory only, and the dismiss listener writes
			// nothing.
			StringUtils.writePreferences(activity.mContext, "set_question", "type1", activity.type1);
			StringUtils.writePreferences(activity.mContext, "set_question", "type2", activity.type2);
			StringUtils.writePreferences(activity.mContext, "set_question", "type3", activity.type3);
			locationDialog.dismiss();
		}
	}

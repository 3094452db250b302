/*
 * Click handler that only dismisses the dialog passed to its constructor and leaves activity state
 * untouched.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

	class QuestionDismissListener implements View.OnClickListener{
		private final QuestionActivity activity;
		private final Dialog locationDialog;
		QuestionDismissListener(QuestionActivity activity,Dialog dialog){
			this.activity=activity;
			this.locationDialog=dialog;
		}
		@Override
		public void onClick(View v) {
			locationDialog.dismiss();
		}
		
	}

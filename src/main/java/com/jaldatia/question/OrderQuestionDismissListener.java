/*
 * Click handler that only dismisses the dialog passed to its constructor and leaves all activity
 * state untouched.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

	class OrderQuestionDismissListener implements View.OnClickListener{
		private final OrderQuestionActivity activity;
		private final Dialog locationDialog;
		OrderQuestionDismissListener(OrderQuestionActivity activity,Dialog dialog){
			this.activity=activity;
			this.locationDialog=dialog;
		}
		@Override
		public void onClick(View v) {
			locationDialog.dismiss();
		}
		
	}

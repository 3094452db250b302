/*
 * Jumps the flow to the tapped row of a dialog list, then closes that dialog.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

	class OrderQuestionItemClickListener implements AdapterView.OnItemClickListener{
		private final OrderQuestionActivity activity;
		private final Dialog locationDialog ;
		OrderQuestionItemClickListener(OrderQuestionActivity activity,Dialog dialog){
			this.activity=activity;
			this.locationDialog=dialog;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row index goes straight to the flow, so row n opens page n.
			activity.viewFlow.setSelection(position);
			locationDialog.dismiss();
		}
	}

/*
 * Item-click handler for a list shown in a dialog: the tapped row's position becomes the ViewFlow
 * selection, so row n jumps to question n, and then the dialog is dismissed.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class RemoveKmOneQuestionItemClickListener implements AdapterView.OnItemClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final Dialog dialog;

	RemoveKmOneQuestionItemClickListener(RemoveKmOneQuestionActivity topActivity,
			Dialog dialog) {
		this.activity = topActivity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.viewFlow.setSelection(position);
		dialog.dismiss();
	}
}

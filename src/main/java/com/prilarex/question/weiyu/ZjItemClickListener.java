/*
 * Moves the question flow to the item picked from a list in a dialog and then closes the dialog.
 * The list position is used unchanged as the page index, so the list and the flow must keep the
 * same order.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ZjItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final WyZjQuestionActivity activity;
	private final Dialog dialog;

	ZjItemClickListener(WyZjQuestionActivity wyZjQuestionActivity,
			Dialog dialog) {
		this.activity = wyZjQuestionActivity;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.activity.viewFlow.setSelection(position);
		this.dialog.dismiss();
	}

}

/*
 * Used for the question list in a dialog: a tapped row jumps the pager to the same index and
 * closes the dialog. Row positions must therefore line up with the question order.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CollectionKmOneQuestionActivity$4 implements AdapterView.OnItemClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final Dialog locationDialog;

	CollectionKmOneQuestionActivity$4(CollectionKmOneQuestionActivity activity,
			Dialog locationDialog) {
		this.activity = activity;
		this.locationDialog = locationDialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.viewFlow.setSelection(position);
		locationDialog.dismiss();

	}
}

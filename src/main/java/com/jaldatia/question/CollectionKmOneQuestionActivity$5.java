/*
 * Click handler that closes the dialog it was built with and changes nothing else.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class CollectionKmOneQuestionActivity$5 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final Dialog locationDialog;

	CollectionKmOneQuestionActivity$5(CollectionKmOneQuestionActivity activity,
			Dialog locationDialog) {
		this.activity = activity;
		this.locationDialog = locationDialog;
	}

	public void onClick(View v) {
		locationDialog.dismiss();
	}
}

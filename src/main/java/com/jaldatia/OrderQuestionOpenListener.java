/*
 * Dismisses a dialog and opens OrderQuestionActivity, passing the order number as the orderNum
 * extra.
 */
package com.jaldatia;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jaldatia.question.OrderQuestionActivity;

class OrderQuestionOpenListener implements View.OnClickListener {

	final XuecheActivity activity;

	private final Dialog dialog;

	OrderQuestionOpenListener(XuecheActivity xuecheActivity, Dialog dialog) {
		this.activity = xuecheActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.context,
				OrderQuestionActivity.class);
		// The number comes from shared static AppState when clicked, not when the listener was
		// built.
		intent.putExtra("orderNum", app.state.AppState.orderNumber);
		activity.startActivity(intent);
	}
}

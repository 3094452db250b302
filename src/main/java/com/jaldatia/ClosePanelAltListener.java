/*
 * Closes YuCheStuActivity's order message dialog when the bound view is clicked, with no other
 * effect.
 */
package com.jaldatia;

import android.view.View;

class ClosePanelAltListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	ClosePanelAltListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderMessageDialog.close();
	}
}

/*
 * Click handler whose only action is closing the order message dialog held by YuCheStuActivity.
 */
package com.jaldatia;

import android.view.View;

class ClosePanelListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	ClosePanelListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderMessageDialog.close();
	}
}

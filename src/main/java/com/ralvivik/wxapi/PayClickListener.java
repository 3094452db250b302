/*
 * Click handler that opens PayActivity from WXEntryActivity and finishes the host so it leaves the
 * back stack.
 */
package com.ralvivik.wxapi;

import android.content.Intent;
import android.view.View;

import net.sourceforge.simcpux.PayActivity;

class PayClickListener implements View.OnClickListener {
	PayClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PayActivity.class));
		activity.finish();
	}
}

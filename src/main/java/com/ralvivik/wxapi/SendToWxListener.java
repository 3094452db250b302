/*
 * Click handler that opens SendToWXActivity from WXEntryActivity and finishes the host so it
 * leaves the back stack.
 */
package com.ralvivik.wxapi;

import android.content.Intent;
import android.view.View;

import net.sourceforge.simcpux.SendToWXActivity;

class SendToWxListener implements View.OnClickListener {
	SendToWxListener(WXEntryActivity activity) {
		this.activity =activity ;
	}

	final WXEntryActivity activity;
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SendToWXActivity.class));
		activity.finish();
	}
}

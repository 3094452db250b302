/*
 * Click handler that registers the fixed app ID string with the host activity's wxApi.
 */
package com.ralvivik.wxapi;

import android.view.View;

class RegisterAppListener implements View.OnClickListener {
	RegisterAppListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}

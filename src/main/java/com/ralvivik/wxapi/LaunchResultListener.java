/*
 * Click handler that calls openApp on the host activity's wxApi and shows the returned value in a
 * long toast.
 */
package com.ralvivik.wxapi;

import android.view.View;
import android.widget.Toast;

class LaunchResultListener implements View.OnClickListener {
	LaunchResultListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "launch result = " + activity.wxApi.openApp(), Toast.LENGTH_LONG).show();
	}
}

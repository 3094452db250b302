/*
 * Click handler that reads the supported API version from the host's wxApi and shows it in hex in
 * a toast, saying whether it reaches the timeline threshold.
 */
package com.ralvivik.wxapi;

import android.view.View;
import android.widget.Toast;

class SdkVersionListener implements View.OnClickListener {
	SdkVersionListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		int wxSdkVersion = activity.wxApi.getSupportedApiVersion();
		// 553779201 == 0x21020001, the first version with timeline support
		if (wxSdkVersion >= 553779201) {
			// Hex output can be compared directly with the threshold's hex form.
			Toast.makeText(activity, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline supported", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Click handler for a WXEntryActivity button that opens AddFavoriteToWXActivity and then finishes
 * the host, so back does not return to it.
 */
package com.ralvivik.wxapi;

import android.content.Intent;
import android.view.View;

import net.sourceforge.simcpux.AddFavoriteToWXActivity;

class FavoriteClickListener implements View.OnClickListener {
	FavoriteClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddFavoriteToWXActivity.class));
		activity.finish();
	}
}

/*
 * Watches connectivity broadcasts for DownImgActivity and writes the connectivity manager, network
 * info and a status into its fields. With an available active network it stores "right" for Wi-Fi
 * or mobile and calls onNetworkRestored. Other network types leave savedName unchanged but still
 * trigger that call. With no available network it stores "error" and calls onNetworkLost.
 */
package com.jaldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkStateReceiver extends BroadcastReceiver {
	  final DownImgActivity activity;

	NetworkStateReceiver(DownImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.networkInfo = activity.connectivityManager
					.getActiveNetworkInfo();
			if (activity.networkInfo != null && activity.networkInfo.isAvailable()) {
				String name = activity.networkInfo.getTypeName();
				if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					activity.savedName = "right";
				} else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					activity.savedName = "right";
				} else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					activity.savedName = "right";
				}
				activity.onNetworkRestored();
			} else {
				activity.savedName = "error";
				activity.onNetworkLost();
			}
		}
	}
}

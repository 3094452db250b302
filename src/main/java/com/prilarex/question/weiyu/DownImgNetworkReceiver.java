/*
 * Receiver that, on a connectivity-change broadcast, refreshes the activity's connectivity manager
 * and active network info and then sets downloadPath. An available network sets "right" for Wi-Fi
 * or mobile and calls hideNoIntent. A missing or unavailable network sets "error" and calls
 * onNetworkLost. Broadcasts with other actions are ignored.
 */
package com.prilarex.question.weiyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class DownImgNetworkReceiver extends BroadcastReceiver {
    private final WyDownImgActivity activity;
    DownImgNetworkReceiver(WyDownImgActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is dereferenced without a null check, so a broadcast with no action would
        // throw here.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
            if (activity.networkInfo != null && activity.networkInfo.isAvailable()) {
                activity.networkInfo.getTypeName();
                if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    activity.downloadPath = "right";
                } else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    activity.downloadPath = "right";
                } else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    activity.downloadPath = "right";
                }
                // hideNoIntent runs for any available network, and types other than Wi-Fi or
                // mobile leave downloadPath at its previous value.
                activity.hideNoIntent();
            } else {
                activity.downloadPath = "error";
                activity.onNetworkLost();
            }
        }
    }
}

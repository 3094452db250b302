/*
 * Reacts to connectivity-change broadcasts for MainNewsActivity by reading the active network,
 * recording "right" or "error" in its pendingStatus field and then hiding or showing its
 * no-network view to match.
 */
package com.jaldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络连接状态改变后
 * 
 */
class MainNewsNetworkReceiver extends BroadcastReceiver
{
     final MainNewsActivity mainNewsActivity;

     MainNewsNetworkReceiver(MainNewsActivity mainnewsactivity)
    {
        mainNewsActivity = mainnewsactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            // The manager and the network info are fetched again on every broadcast and stored on
            // the activity, so it always holds the latest state.
            mainNewsActivity.connectivityManager = (ConnectivityManager)mainNewsActivity.getActivity().getSystemService("connectivity");
            mainNewsActivity.networkInfo = mainNewsActivity.connectivityManager.getActiveNetworkInfo();
            if(mainNewsActivity.networkInfo != null && mainNewsActivity.networkInfo.isAvailable())
            {
                mainNewsActivity.networkInfo.getTypeName();
                // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; an available
                // network of any other type leaves pendingStatus as it was but still hides the
                // no-network view.
                if(mainNewsActivity.networkInfo.getType() == 1)
                    mainNewsActivity.pendingStatus = "right";
                else
                if(mainNewsActivity.networkInfo.getType() == 1)
                    mainNewsActivity.pendingStatus = "right";
                else
                if(mainNewsActivity.networkInfo.getType() == 0)
                    mainNewsActivity.pendingStatus = "right";
                mainNewsActivity.hideNoIntent();
            } else
            {
                mainNewsActivity.pendingStatus = "error";
                mainNewsActivity.showNoIntent();
            }
        }
    }
}

/*
 * Handles connectivity-change broadcasts for NewsActivity: it stores the active network's info on
 * the activity, sets pendingText to "right" or "error", and calls showContent or showNoNetwork to
 * match.
 */
package com.jaldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络状态接收
 * 
 */
class NewsNetworkReceiver extends BroadcastReceiver
{
     final NewsActivity newsActivity;

     NewsNetworkReceiver(NewsActivity newsactivity)
    {
        newsActivity = newsactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            // The manager is looked up again through the activity on every broadcast, so no
            // earlier lookup needs to be kept.
            newsActivity.connectivityManager = (ConnectivityManager)newsActivity.getActivity().getSystemService("connectivity");
            newsActivity.networkInfo = newsActivity.connectivityManager.getActiveNetworkInfo();
            if(newsActivity.networkInfo != null && newsActivity.networkInfo.isAvailable())
            {
                newsActivity.networkInfo.getTypeName();
                // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; an available
                // network of any other type keeps the old pendingText yet still shows the content.
                if(newsActivity.networkInfo.getType() == 1)
                    newsActivity.pendingText = "right";
                else
                if(newsActivity.networkInfo.getType() == 1)
                    newsActivity.pendingText = "right";
                else
                if(newsActivity.networkInfo.getType() == 0)
                    newsActivity.pendingText = "right";
                newsActivity.showContent();
            } else
            {
                newsActivity.pendingText = "error";
                newsActivity.showNoNetwork();
            }
        }
    }
}

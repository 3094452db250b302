/*
 * Reacts to connectivity-change broadcasts by re-reading the active network into the activity's
 * fields and switching its list. An available network sets networkName to "right" for Wi-Fi or
 * mobile types and shows the list. No network, or one that is not available, sets "error" and
 * shows the empty view.
 */
package com.jaldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class JiaxiaoNetworkReceiver extends BroadcastReceiver {
	final JiaxiaoActivity activity;
	JiaxiaoNetworkReceiver(JiaxiaoActivity ats){
		this.activity = ats;
	}
	public void onReceive(Context context, Intent intent) {
		// 如果相等的话就说明网络状态发生了变化  
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){  
            // The manager is fetched through activity.getActivity() on every broadcast and stored
            // on the activity, so that call must return a host when the broadcast arrives.
            activity.connectivityManager = (ConnectivityManager) activity.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();  
            // A null result from getActiveNetworkInfo counts the same as an unavailable network.
            if(activity.networkInfo != null && activity.networkInfo.isAvailable()){  
                activity.networkInfo.getTypeName();  
                if(activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI){  
                     //判断wifi是打开的  
                	activity.networkName = "right";
                }else if(activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI){  
                    //判断WIFI是开启还是关闭的
                	activity.networkName = "right";
                    
                }else if(activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){  
                	 //判断3gnet是开启还是关闭的
                	activity.networkName = "right";
                }
                // Network types other than Wi-Fi and mobile leave networkName unchanged but still
                // show the list.
                activity.showListView();
            }else{  
            	activity.networkName = "error";
            	activity.showEmptyView();
            }  
        } 
	}
	
}

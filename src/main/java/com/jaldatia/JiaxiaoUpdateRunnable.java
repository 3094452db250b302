/*
 * Re-requests the organisation list, notifies the adapter and stops the refresh indicator, leaving
 * counter and city names untouched.
 */
package com.jaldatia;

class JiaxiaoUpdateRunnable implements Runnable{
	final JiaxiaoActivity activity;
	JiaxiaoUpdateRunnable(JiaxiaoActivity ats){
		activity = ats;
	}
	public void run() {
		
		activity.requestOrgList();
        activity.jiaxiaoAdapter.notifyDataSetChanged();
		activity.stopListRefresh();
		
	}
}

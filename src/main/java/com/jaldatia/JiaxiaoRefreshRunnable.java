/*
 * Pull-to-refresh work: bumps the static sortCounter shared by every instance, copies it into
 * index, empties cityNames, re-requests the organisation list and ends the refresh indicator.
 */
package com.jaldatia;

class JiaxiaoRefreshRunnable implements Runnable{
	final JiaxiaoActivity activity;
	JiaxiaoRefreshRunnable(JiaxiaoActivity ats){
		activity = ats;
	}
	public void run() {
		JiaxiaoActivity.sortCounter++ ;
        activity.index = JiaxiaoActivity.sortCounter;
        
        activity.cityNames.clear();
        activity.requestOrgList();
        activity.jiaxiaoAdapter.notifyDataSetChanged();
		activity.stopListRefresh();
		
	}
}

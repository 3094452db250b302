/*
 * When the area popup closes, clears the first filter flag and restyles the area image and label
 * to match that cleared state.
 */
package com.jaldatia;

import android.widget.PopupWindow;

class JiaxiaoPopupDismissListener implements PopupWindow.OnDismissListener {
	final JiaxiaoActivity activity;
	JiaxiaoPopupDismissListener(JiaxiaoActivity ats){
		activity = ats;
	}
	
	public void onDismiss() {
		activity.filterStates[0] = false;
		activity.setFilterStyle(activity.areaImage, activity.areaTextView, activity.filterStates[0]);
	}

}

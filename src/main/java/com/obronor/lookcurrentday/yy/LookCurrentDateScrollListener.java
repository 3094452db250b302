/*
 * Turns horizontal swipes on the booking list into radio selections: a right swipe checks the
 * first button and a left swipe checks the second. The radio group's change listener then updates
 * yyType and reloads the list.
 */
package com.obronor.lookcurrentday.yy;

import com.jaldatia.view.GestureListView;

/**
 * 查看当天的预约信息列表滑动监听器
 */
class LookCurrentDateScrollListener implements GestureListView.OnScrollListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDateScrollListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void goRight() {
		
		if (!activity.firstSelectRadio.isChecked()) {
			activity.firstSelectRadio.setChecked(true);
		}
	}

	@Override
	public void goLeft() {
		if (!activity.secondSelectRadio.isChecked()) {
			activity.secondSelectRadio.setChecked(true);
		}
	}

}

/*
 * Closes the shared message dialog when the apply prompt is cancelled, and leaves the selection
 * and the list as they are.
 */
package com.obronor.lookcurrentday.yy;

import android.view.View;

/**
 * 查看当天的预约信息取消按钮点击监听器
 */
class LookCurrentDateCancelListener implements View.OnClickListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDateCancelListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.close();
	}

}

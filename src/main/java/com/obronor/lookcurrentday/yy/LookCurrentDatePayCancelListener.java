/*
 * Closes the shared message dialog when the pay prompt is cancelled; no payment or reload follows.
 */
package com.obronor.lookcurrentday.yy;

import android.view.View;

/**
 * 查看当天的预约信息支付取消按钮点击监听器
 */
class LookCurrentDatePayCancelListener implements View.OnClickListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDatePayCancelListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.close();
	}

}

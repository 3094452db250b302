/*
 * Handles the confirm button of the apply prompt: it closes the dialog, runs checkBookingValidity
 * again on the selected entry, and either toasts the check's message or submits the booking.
 */
package com.obronor.lookcurrentday.yy;

import android.view.View;

import com.jaldatia.view.ToastUtil;

/**
 * 预约申请按钮监听器
 */
class LookCurrentDateApplyListener implements View.OnClickListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDateApplyListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.close();
		String[] validStrings=activity.checkBookingValidity(activity.yyList.get(activity.selectedPosition));
		// A null result or one of another length does nothing.
		if (null != validStrings&&validStrings.length==2) {
			if ("no".equals(validStrings[0])) {
				ToastUtil.showMessage(activity.context,validStrings[1]);
			}else if("yes".equals(validStrings[0])){
				activity.submitBooking(activity.yyList.get(activity.selectedPosition));
			}
		}
	}

}

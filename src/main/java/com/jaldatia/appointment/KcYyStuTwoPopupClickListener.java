/*
 * Opens the option popup in subject mode. It sets typeCode to "1", builds a SelectPicPopupWindow
 * with the activity's clickListener, and shows it at the bottom centre of the main view.
 */
package com.jaldatia.appointment;

import android.view.Gravity;
import android.view.View;

import com.jaldatia.view.SelectPicPopupWindow;
import com.ralvivik.R;

/** 弹出对话框的监控器 */
class KcYyStuTwoPopupClickListener implements View.OnClickListener {
	final KcYyStuTwoActivity activity;
	KcYyStuTwoPopupClickListener(KcYyStuTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// typeCode must be set before the popup is built, because KcYyStuTwoClickListener reads it
		// when a button is clicked.
		activity.typeCode = "1";
		//显示窗口
		activity.picPopup = new SelectPicPopupWindow(activity,activity.clickListener,activity.typeCode);
		activity.picPopup.showAtLocation((View) activity.findViewById(R.id.main),
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}

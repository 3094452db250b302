/*
 * Click handler that only cancels the Dialog it was constructed with, behaving the same as
 * ArrearageDialogCancelListener.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

/** 取消按钮监听器 */
class ArrearageDialogDismissListener implements View.OnClickListener{
	
	final ArrearageActivity activity;
	private final Dialog dialog;
	 
	ArrearageDialogDismissListener(ArrearageActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();		
	}
}

/*
 * Click handler that only cancels the Dialog it was constructed with; the InvalidOrderActivity
 * reference is just stored.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

/** 取消按钮监听器 */
class InvalidOrderDialogCancelListener implements View.OnClickListener{
	
	final InvalidOrderActivity activity;
	private final Dialog dialog;
	 
	InvalidOrderDialogCancelListener(InvalidOrderActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}

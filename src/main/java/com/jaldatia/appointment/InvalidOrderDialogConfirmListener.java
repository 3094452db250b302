/*
 * Confirm-button handler that has InvalidOrderActivity delete the order and then cancels the
 * dialog.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

/** 确认按钮监听器 */
class InvalidOrderDialogConfirmListener implements View.OnClickListener{
	
	final InvalidOrderActivity activity;
	private final Dialog dialog;
	 
	InvalidOrderDialogConfirmListener(InvalidOrderActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// InvalidOrderResultHandler's 20001 case is the place that removes selectedOrder from the
		// list after a successful reply.
		activity.deleteOrder();
		dialog.cancel();
	}
}

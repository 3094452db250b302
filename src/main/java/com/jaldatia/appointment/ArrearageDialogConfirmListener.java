/*
 * Confirm-button handler that asks the owning ArrearageActivity to delete the order and then
 * cancels the dialog.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

/** 确认按钮监听器 */
class ArrearageDialogConfirmListener implements View.OnClickListener {

	final ArrearageActivity activity;
	private final Dialog dialog;
	
	ArrearageDialogConfirmListener(ArrearageActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // Deletion is requested first; the dialog is cancelled only after deleteOrder returns.
        activity.deleteOrder();
        dialog.cancel();
	}

}

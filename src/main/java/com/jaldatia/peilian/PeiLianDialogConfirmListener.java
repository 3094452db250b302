/*
 * Click handler that asks the activity to delete one booking through deleteYuyue and then cancels
 * the alert dialog, so the deletion is started before the dialog closes.
 */
package com.jaldatia.peilian;

import android.app.AlertDialog;
import android.view.View;

class PeiLianDialogConfirmListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final PeiLianStuActivity activity;
	
	PeiLianDialogConfirmListener(PeiLianStuActivity stuActivity,
			AlertDialog alertDialog) {
		activity = stuActivity;
		dialog = alertDialog;
	}
	
	@Override
	public void onClick(View v) {
		// 确定 删除一条预约记录
		activity.deleteYuyue();
		dialog.cancel();
	}
}

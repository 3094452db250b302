/*
 * Cancels the pay dialog. If an order is selected, it copies the order's fields and the activity's
 * depositMoney, totalMoney and balance into a Bundle and starts PayDemoActivity with type "4".
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldatia.PayDemoActivity;

/** 支付按钮监听器 */
class DownPaymentPayClickListener implements View.OnClickListener{
	
	final DownPaymentActivity activity;
	private final Dialog dialog;
	 
	DownPaymentPayClickListener(DownPaymentActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		Intent intent=new Intent(activity.context, PayDemoActivity.class);
		Bundle data=new Bundle();
		// With no selected order the method ends after closing the dialog, and no activity starts.
		if(activity.selectedOrder!=null){
			data.putString("orderId", activity.selectedOrder.getOrderId());
			data.putString("schoolName",activity.selectedOrder.getOrgName());
			data.putString("yy_hours",activity.selectedOrder.getYyHours());
			data.putString("yy_date", activity.selectedOrder.getYyDate());
			data.putString("schoolId",activity.selectedOrder.getOrgId());
			data.putString("kmType", activity.selectedOrder.getKmType());
			data.putString("orderMoney", activity.depositMoney + "");
			data.putString("totalMoney", activity.totalMoney + "");
			// The wantMoney key comes from activity.balance, which this class does not set; the
			// arrearage path sends totalHours and selectOrderType instead of this key.
			data.putString("wantMoney", activity.balance + "");
			data.putString("type", "4");
			intent.putExtras(data);
			activity.startActivity(intent);
		}
	}
}

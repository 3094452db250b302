/*
 * Pay-button handler for the arrearage screen. It closes the dialog, packs the selected order's
 * details and the activity's money and hour fields into a Bundle, and starts PayDemoActivity with
 * that Bundle.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldatia.PayDemoActivity;

/** 支付按钮监听器 */
class ArrearagePayClickListener implements View.OnClickListener{
	
	final ArrearageActivity activity;
	private final Dialog dialog;
	 
	ArrearagePayClickListener(ArrearageActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled before the null check, so it closes even when no order is
		// selected and nothing is launched.
		dialog.cancel();
		Intent intent=new Intent(activity.context, PayDemoActivity.class);
		Bundle data=new Bundle();
		if(activity.selectedOrder!=null){
			data.putString("schoolName", activity.selectedOrder.getOrgName());
			data.putString("orderId",activity.selectedOrder.getOrderId());
			data.putString("yy_hours", activity.selectedOrder.getYyHours());
			data.putString("yy_date",activity.selectedOrder.getYyDate());
			data.putString("schoolId",activity.selectedOrder.getOrgId());
			data.putString("kmType",activity.selectedOrder.getKmType());
			// Numbers become strings by concatenation with an empty string; type is fixed at "3"
			// here, while DownPaymentPayClickListener sends "4".
			data.putString("orderMoney",activity.orderMoney+"");
			data.putString("totalMoney", activity.orderAllMoney+"");
			data.putString("totalHours", activity.totalHours);
			data.putString("type", "3");
			data.putString("selectOrderType",activity.selectedType);
			intent.putExtras(data);
			activity.startActivity(intent);
		}
	}
}

/*
 * Tapping an order row stores its total money, its order money and the order itself in
 * DownPaymentActivity, then opens the pay dialog.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.OrderModel;

/** 列表项点击事件监听器*/
class DownPaymentItemClickListener implements AdapterView.OnItemClickListener {
	
	final DownPaymentActivity activity;
	
	DownPaymentItemClickListener(DownPaymentActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on activity.orders lining up with list positions; order money lands in
		// depositMoney, which DownPaymentPayClickListener later sends as orderMoney.
		OrderModel order=(OrderModel)activity.orders.get(position);	
		activity.totalMoney = order.getTotalMoney();
		activity.depositMoney = order.getOrderMoney();
		activity.selectedOrder = order;
		activity.showPayDialog();
	}
	
}

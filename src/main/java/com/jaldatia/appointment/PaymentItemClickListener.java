/*
 * Tapping an order row copies its total money and order money into PaymentActivity's totalAmount
 * and depositAmount, and does nothing else.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.OrderModel;

/** 订单列表项点击事件监听器*/
class PaymentItemClickListener implements AdapterView.OnItemClickListener{
	
	final PaymentActivity activity;
	
	PaymentItemClickListener(PaymentActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used as an index into activity.orders, which must match the adapter's
		// order.
		OrderModel order=(OrderModel)activity.orders.get(position);
		activity.totalAmount = order.getTotalMoney();
		activity.depositAmount = order.getOrderMoney();
	}
}

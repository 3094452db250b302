/*
 * Tapping a row records that order's total money, order money, its id as deleteId, and the order
 * itself in InvalidOrderActivity, then shows the delete dialog.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.OrderModel;

/** 列表项点击事件监听器*/
class InvalidOrderItemClickListener implements AdapterView.OnItemClickListener {
	
	final InvalidOrderActivity activity;
	
	InvalidOrderItemClickListener(InvalidOrderActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderModel order = (OrderModel) activity.orders.get(position);
		activity.allTotalMoney = order.getTotalMoney();
		activity.orderTotalMoney = order.getOrderMoney();
		// The selectedOrder set next is the object the 20001 result case removes from orders once
		// deletion succeeds.
		activity.deleteId = order.getOrderId();
		activity.selectedOrder = order;
		activity.showDeleteDialog();
	}

}

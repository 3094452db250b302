/*
 * Tapping an order row copies that order's total and order money into ArrearageActivity, makes it
 * the selected order, and then has the activity load exam-room information.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.OrderModel;

/** 列表项点击事件监听器*/
class ArrearageItemClickListener implements AdapterView.OnItemClickListener {
	
	final ArrearageActivity activity;
	
	ArrearageItemClickListener(ArrearageActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.orders directly, so that list must hold OrderModel items
		// in the same order the adapter shows them.
		OrderModel order=(OrderModel)activity.orders.get(position);	
		activity.orderAllMoney = order.getTotalMoney();
		activity.orderMoney = order.getOrderMoney();
		activity.selectedOrder = order;
		// Called last, after orderAllMoney, orderMoney and selectedOrder have already been
		// updated.
		activity.loadExamRoomInfo();
	}
	
}

/*
 * A long press marks the pressed order as selected, records its id when there is one, and shows
 * the activity's cancel dialog.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.OrderModel;

/** 列表项长按事件监听器*/
class ArrearageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ArrearageActivity activity;
	
	ArrearageItemLongClickListener(ArrearageActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {	
		OrderModel order=(OrderModel)activity.orders.get(position);
		activity.selectedOrder = order;
		// selectedOrder may be set to null above, and in that case orderId keeps its previous
		// value.
		if(order!=null){
			activity.orderId = order.getOrderId();
		}
		activity.showCancelDialog();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}

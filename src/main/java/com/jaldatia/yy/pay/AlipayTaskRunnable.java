/*
 * Runs the blocking Alipay PayTask.pay call for the given order string, then posts the raw result
 * string as a what=1 message to the activity's payHandler, where PayHandler parses it.
 */
package com.jaldatia.yy.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTaskRunnable implements Runnable {
	final YyPayActivity activity;
	private final String payOrder;
	
	AlipayTaskRunnable(YyPayActivity context, String order) {
		this.activity = context;
		this.payOrder = order;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		String strRet = payTask.pay(payOrder);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = strRet;
		activity.payHandler.sendMessage(msg);
	}
}

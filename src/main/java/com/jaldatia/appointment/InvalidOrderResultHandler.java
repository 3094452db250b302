/*
 * Processes replies for InvalidOrderActivity, where msg.what names the request and msg.obj holds
 * the JSON text. Codes 1 and 2 mean a network failure. Code 40001 loads the order list when err is
 * "600" and clears it otherwise. Code 20001 reports a deletion and removes the selected order when
 * err is "200".
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** 订单加载结果处理器 */
class InvalidOrderResultHandler extends Handler {

	final InvalidOrderActivity activity;

	InvalidOrderResultHandler(InvalidOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String result = (String) msg.obj;
		// Stays empty when parsing fails; only codes 1 and 2 then reach the switch.
		String err = "";
		try {
			JSONObject res = new JSONObject(result);
			err = res.getString("err");
			res.getString("msg");
		} catch (Exception e) {
			activity.processDialog.cancleDialog();
			if (what != 1 && what != 2) {
				Toast.makeText(activity.context, "解析数据出现异常", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		switch (what) {
		// Empty case 1 falls through, so both codes share the network-error toast.
		case 1:

		case 2:
			// 联网出现异常
			activity.processDialog.cancleDialog();
			Toast.makeText(activity.context, "联网出现异常", Toast.LENGTH_SHORT)
					.show();
			break;
		case 40001:
			// 获得过期的订单
			if ("600".equals(err)) {
				try {
					activity.parseOrders(result);
					activity.processDialog.cancleDialog();
					Toast.makeText(activity.context, "过期的订单加载成功",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					activity.processDialog.cancleDialog();
					// On a parse failure the list is cleared and the adapter notified, so the
					// screen shows an empty list rather than its previous contents.
					activity.orders.clear();
					activity.adapter.notifyDataSetChanged();
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.processDialog.cancleDialog();
				Toast.makeText(activity.context, "您暂时还没有过期的订单!",
						Toast.LENGTH_SHORT).show();
				activity.orders.clear();
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 20001:
			// 删除过期的订单
			if ("200".equals(err)) {
				activity.processDialog.cancleDialog();
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT)
						.show();
				// List.remove(Object) matches by equals; the null check skips removal when nothing
				// was selected, but the adapter is still notified afterwards.
				if (activity.selectedOrder != null) {
					activity.orders.remove(activity.selectedOrder);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.processDialog.cancleDialog();
				// A failed deletion leaves the list and selectedOrder unchanged.
				Toast.makeText(activity.context, "删除失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

}

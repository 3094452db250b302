/*
 * Handles results posted to DownPaymentActivity: msg.what picks the request and msg.obj carries
 * the JSON reply. The reply's err field is read first. Codes 1 and 2 report a network error, 40001
 * fills or empties the order list, and 50001 reads total hours and opens the pay dialog unless
 * they are "0".
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/** 订单加载结果处理器 */
class DownPaymentResultHandler extends Handler {

	final DownPaymentActivity activity;

	DownPaymentResultHandler(DownPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// msg.obj must be a String; any other type throws ClassCastException before the try block
		// is reached.
		String result = (String) msg.obj;
		// Stays empty when parsing fails; only codes 1 and 2 then reach the switch.
		String err = "";
		try {
			JSONObject res = new JSONObject(result);
			err = res.getString("err");
			// Reading msg too means a reply without that key is treated the same as unparseable
			// data.
			res.getString("msg");
		} catch (Exception e) {
			activity.progressDialog.cancleDialog();
			if (what != 1 && what != 2) {
				ToastUtil.showMessage(activity.context, "解析数据出现异常");
				return;
			}
		}
		switch (what) {
		// Case 1 has no body and falls through to case 2.
		case 1:

		case 2:
			// 联网出现异常
			activity.progressDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "联网出现异常");
			break;
		case 40001:
			// 获得已付定金的订单
			if ("400".equals(err)) {
				try {
					activity.parseOrders(result);
					activity.progressDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "订单加载成功");
				} catch (Exception e) {
					e.printStackTrace();
					activity.progressDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "解析数据出现异常");
				}
			} else {
				activity.progressDialog.cancleDialog();
				ToastUtil.showMessage(activity.context, "您还没有已付定金订单!");
				// Clearing orders and notifying the adapter empties the visible list instead of
				// leaving the earlier rows on screen.
				activity.orders.clear();
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 50001:
			if ("500".equals(err)) {
				try {
					activity.parseTotalHours(result);
					// totalHours is set by parseTotalHours just above; the string "0" blocks the
					// pay dialog and shows an error toast instead.
					if("0".equals(activity.totalHours)){
						ToastUtil.showMessage(activity.context, "无法操作数据出现异常，我们将尽快做出处理");
					}else{
						activity.showPayDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showMessage(activity.context, "对不起数据出现异常<|_|>");
			}
			break;
		default:
			break;
		}
	}

}

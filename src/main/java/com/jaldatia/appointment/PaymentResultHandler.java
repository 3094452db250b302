/*
 * Handles replies for PaymentActivity: msg.what selects the request and msg.obj carries the JSON
 * text. Codes 1 and 2 show a network-error toast. Code 40001 parses the order list when err is
 * "400" and otherwise reports that there are no paid orders. Other codes do nothing once the reply
 * parses.
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** 订单加载结果处理器 */
class PaymentResultHandler extends Handler {

	final PaymentActivity activity;

	PaymentResultHandler(PaymentActivity activity){
		this.activity = activity;
	}
    
	@Override
	public void handleMessage(Message msg) {
		int what=msg.what;
		String result=(String)msg.obj; 
		// Stays empty when parsing fails; only codes 1 and 2 then reach the switch.
		String err="";
		try {
			JSONObject res=new JSONObject(result);
			err=res.getString("err");
			res.getString("msg");
		} catch (Exception e) {
			activity.processDialog.cancleDialog();
			if(what!=1 && what!=2){
				Toast.makeText(activity.context, "解析数据出现异常",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		switch(what){
		// Case 1 has no body of its own and falls through to case 2.
		case 1:
			
		case 2:
			//联网出现异常
			activity.processDialog.cancleDialog();
			Toast.makeText(activity.context, "联网出现异常",Toast.LENGTH_SHORT).show();
			break;
		case 40001:
			//获得已付款的订单
			if("400".equals(err)){
				try {
					activity.parseOrders(result);
					activity.processDialog.cancleDialog();
					Toast.makeText(activity.context, "订单加载成功",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					activity.processDialog.cancleDialog();
					Toast.makeText(activity.context, "解析数据出现异常",Toast.LENGTH_SHORT).show();
				}
			}else{
				// Unlike the other result handlers, this branch leaves the order list as it is.
				activity.processDialog.cancleDialog();
				Toast.makeText(activity.context, "您还没有已付款订单!",Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}

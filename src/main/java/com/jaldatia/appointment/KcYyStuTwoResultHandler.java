/*
 * Reacts to two replies in KcYyStuTwoActivity. Code 10001 stores the new order id from the res
 * field and starts payment when err is "100". Code 50001 parses remaining hours when err is "500".
 * Other codes are ignored.
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class KcYyStuTwoResultHandler extends Handler{
	final KcYyStuTwoActivity activity;
	
	KcYyStuTwoResultHandler(KcYyStuTwoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what=msg.what;
		String result=(String)msg.obj;
		String err="";
		JSONObject res = null;
		try {
			res=new JSONObject(result);
			err=res.getString("err");
			res.getString("msg");
		} catch (Exception e) {
			// An unreadable reply hides the submit button and shows the raw text; err stays empty,
			// so a 10001 message then takes the failure branch.
			activity.submitButton.setVisibility(View.GONE);
			Toast.makeText(activity.context, result,Toast.LENGTH_SHORT).show();
		}
		switch(what){
		case 10001:
			if("100".equals(err)){
				//订单提交成功
				activity.processDialog.cancleDialog();
				try {
					// currentOrderId is assigned before startPayment is called; if res has no res
					// key, startPayment is skipped.
					activity.currentOrderId = res.getString("res");
					activity.startPayment();	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				activity.processDialog.cancleDialog();
				ToastUtil.showMessage(activity.context, "订单提交失败");
			}
			break;
		case 50001:
			if ("500".equals(err)) {
				try {
					activity.parseRemainingHours(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 				
			break;
		default:
			break;
		}
	}
}

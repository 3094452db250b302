/*
 * Handles result messages for YyPayActivity on the handler's thread, choosing the action by
 * msg.what. Code 1 carries an Alipay result string, 3000 and 70001 carry server JSON whose "err"
 * field picks the branch, 100001 passes the parsed JSON on as WeChat pay parameters, and 2 only
 * shows its payload. When msg.obj is a String it is parsed as JSON once, before the switch. Parse
 * failures are swallowed, which leaves strErrCode empty and jsonObject null.
 */
package com.jaldatia.yy.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaldatia.utils.PayResult;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class PayHandler extends Handler {
	final YyPayActivity activity;

	PayHandler(YyPayActivity yyPayActivity) {
		this.activity = yyPayActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String strRet = "";
		String strErrCode = "";
		JSONObject jsonObject = null;
		if (msg.obj instanceof String) {
			strRet = (String) msg.obj;
			/* 解析返回JSON */
			try {
				jsonObject = new JSONObject(strRet);
				strErrCode = jsonObject.getString("err");
				jsonObject.getString("msg");
			} catch (Exception e) { }
		}

		switch (msg.what) {
		case 1: {
			activity.progressDialog.cancleDialog();
			try {
				JSONObject jso = new JSONObject(strRet);
				jso.getString("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// PayResult reads the raw Alipay string in msg.obj, and its resultStatus decides among
			// success, pending and failure.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String payRetStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(payRetStatus, "9000")) {
				ToastUtil.showMessage(activity.context, "支付成功");
				
				activity.onPaySuccess();
			} else {
				// Status 8000 means the result is still being confirmed, so only a notice is shown
				// and no activity state changes.
				if (TextUtils.equals(payRetStatus, "8000")) {
					// 支付结果确认中
					ToastUtil.showMessage(activity.context, "支付结果确认中");
				} else {
					// 支付失败
					
					activity.payType = "0";
					// On failure the pay flags are reset and isPayEnabled is cleared before the
					// order is resubmitted, so a later 70001 reply with err 700 will not restart
					// payment.
					activity.ifPay = "0";
					activity.ifJs = "0";
					activity.isPayEnabled = false;
					activity.submitPayOrder();
					
					ToastUtil.showMessage(activity.context, "支付失败");
			
				}
			}
			break;
		}
		case 2: {
			ToastUtil.showMessage(activity.context, "检查结果为：" + msg.obj);
			break;
		}
		case 3000: {
			activity.progressDialog.cancleDialog();
			// Any err other than 300 or 302 shows no message, but the activity still finishes.
			if("300".equals(strErrCode)){
				ToastUtil.showMessage(activity.context, "已成功记录学时");
			}else if("302".equals(strErrCode)){
				ToastUtil.showMessage(activity.context,"手机号码未与学员卡绑定,学时记录失败");
			}
			activity.finishWithResult();
			break;
		}
		case 70001: {
			activity.progressDialog.cancleDialog();
			if("700".equals(strErrCode)){
				if(activity.isPayEnabled){
					if("1".equals(activity.payChannel)){
						 activity.retryAlipayPay();
					}else if("2".equals(activity.payChannel)){
						activity.startWeixinPay();
					}
				}
			} else {
				ToastUtil.showMessage(activity.context, "更新订单出现异常");
			}
			break;
		}
		case 100001:{
			
			activity.progressDialog.cancleDialog();
			// jsonObject is null here if the payload was not a String or was not valid JSON.
			activity.setWxPayParams(jsonObject);
			break;
		}
		}
	}
}

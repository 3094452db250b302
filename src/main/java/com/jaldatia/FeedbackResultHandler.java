/*
 * Handles the server reply to a feedback submission from YijianfankuiActivity. msg.what carries
 * the outcome code and msg.obj carries the JSON text.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResultHandler extends Handler {

	final YijianfankuiActivity activity;

	FeedbackResultHandler(YijianfankuiActivity yijianfankuiActivity) {
		this.activity = yijianfankuiActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String jsonString = (String) msg.obj;

		// Codes 1 and 2 show a load failure toast, and 1000 carries a response whose err field
		// decides the result.
		switch (msg.what) {
		case 1:
		case 2:
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			break;
		case 1000: {
			JSONObject jsonObject;
			String result = "";
			try {
				jsonObject = new JSONObject(jsonString);
				result = jsonObject.getString("err");
				// "100" thanks the user and finishes the activity, and "101" reports failure. Any
				// other err value shows nothing and leaves the screen open.
				if ("100".equals(result)) {
					ToastUtil.showMessage(activity.context, "感谢您的支持");
					activity.finish();
				} else if ("101".equals(result)) {
					ToastUtil.showMessage(activity.context, "意见反馈提交失败！");
				}
			} catch (JSONException e) {
				// Malformed JSON, or a reply with no err key, ends up here.
				ToastUtil.showMessage(activity.context, "解析数据出现异常");
			}
		}
			break;
		}
	}
}

/*
 * Handles server replies for the set-password screen. Request code 300001 passes the returned user
 * info on and closes all activities. 400001 reports the password change and follows up with
 * requestChangePassword. Any other code reports a server error.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class SetPwdHandler extends Handler{
	
	private final SetPwdActivity activity;

	SetPwdHandler(SetPwdActivity setPwdActivity) {
		activity = setPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int requestCode = msg.what;
		String resultString = (String) msg.obj;
		JSONObject jsonObject = null;
		String errCode = "";

		// If parsing fails, the dialog is closed and errCode stays "". For 300001 and 400001 no
		// err branch then matches, so only the parse toast is shown.
		try {
			jsonObject = new JSONObject(resultString);
			errCode = jsonObject.getString("err");
			jsonObject.getString("msg");
		} catch (Exception e) {
			activity.processDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "解析数据出现异常");
		}

		switch (requestCode) {
		case 300001:
			activity.processDialog.cancleDialog();
			// 跳转登陆
			if (errCode.equals("300")) {
				// The parsed reply goes to handleUserInfo first; all activities are finished only
				// after it returns.
				activity.handleUserInfo(jsonObject);
				activity.finishAllActivities();
			}

			else if (errCode.equals("301")) {
				ToastUtil.showMessage(activity.context, "跳转登陆失败");
			}
			break;
			
		// 修改密码
		case 400001:
			activity.processDialog.cancleDialog();
			if ("301".equals(errCode)) {
				ToastUtil.showMessage(activity.context, "密码修改失败");
			} else if ("300".equals(errCode)) {
				ToastUtil.showMessage(activity.context, "密码修改成功");
				activity.requestChangePassword();
			}
			break;

		default:
			activity.processDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "服务器出现异常");
		}
	}

}

/*
 * Handles replies for XueyuanxinxiActivity's student info request. It closes the progress dialog,
 * reads err from the JSON unless what is 1, then shows a failure toast for codes 1 and 2, or
 * parses the info for 4000.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class XueyuanInfoHandler extends Handler {

	final XueyuanxinxiActivity activity;

	XueyuanInfoHandler(XueyuanxinxiActivity xueyuanxinxiActivity) {
		this.activity = xueyuanxinxiActivity;
	}

	@Override
	public void handleMessage(Message message) {
		int i = message.what;
		String jsonString = (String) message.obj;
		activity.processDialog.cancleDialog();
		String err_msg;
		// When what is 1, obj is not parsed. For any other code, a parse failure or missing err
		// leaves err_msg empty, so case 4000 then does nothing.
		if (i != 1) {
			try {
				JSONObject jsonobj = new JSONObject(jsonString);
				err_msg = jsonobj.getString("err");
			} catch (Exception e) {
				e.printStackTrace();
				err_msg = "";
			}
		} else {
			err_msg = "";
		}
		switch (i) {
		case 1:
		case 2:
			activity.processDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			break;
		case 4000:
			try {
				// Student info is parsed only when err is "400". A JSONException from parsing
				// shows a load failure message.
				if (err_msg.equals("400")) {
					activity.parseStudentInfo(jsonString);
					ToastUtil.showMessage(activity.context, "加载成功");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showMessage(activity.context, "联网加载数据失败");
				break;
			}
			break;
		// Any other what value only closes the progress dialog.
		default:
			break;
		}
	}

}

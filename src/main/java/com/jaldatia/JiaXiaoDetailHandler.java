/*
 * Handles results for the detail activity. Code 1 carries a JSON string whose err field chooses
 * between parsing the organisation (500) and a failure toast (501). Codes 3 and 4 only close the
 * dialog and report an error.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class JiaXiaoDetailHandler extends Handler{
	final JiaXiaoDetailActivity activity;
	JiaXiaoDetailHandler(JiaXiaoDetailActivity ats){
		activity = ats;
	}
	public void handleMessage(Message m){
		switch (m.what) {
		case 1:
			try {
				// The dialog is closed before parsing, so it is dismissed even when the JSON is
				// malformed and the catch shows its toast.
				activity.dialogUtil.cancleDialog();
				JSONObject jsonObject = new JSONObject((String) m.obj);
				String err = jsonObject.getString("err");
				if (err.equals("500")){
					activity.parseOrgInfo(jsonObject);
				}else if (err.equals("501")) {
					ToastUtil.showMessage(activity.context, "加载数据失败");
				}
			} catch (Exception e) {
				ToastUtil.showMessage(activity.context, "加载数据出现解析异常");
			}
			
			break;
		case 3:
			activity.dialogUtil.cancleDialog();
			ToastUtil.showMessage(activity.context, "数据解析失败");
			break;
		case 4:
			activity.dialogUtil.cancleDialog();
			ToastUtil.showMessage(activity.context, "联网 失败");
			break;
		default:
			break;
		}
	}
}

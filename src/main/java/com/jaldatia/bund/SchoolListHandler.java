/*
 * Turns the school-list reply into either a parsed list or a toast on BundJxItemActivity.
 */
package com.jaldatia.bund;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 驾校列表请求结果
 */
class SchoolListHandler extends Handler {

	final BundJxItemActivity activity;

	SchoolListHandler(BundJxItemActivity bundJxItemActivity) {
		activity = bundJxItemActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs first, so every outcome, success or failure, closes the dialog.
		activity.progressDialog.cancleDialog();
		switch (msg.what) {
		case 4000:
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				// err "400" marks success here, and the OrgInfo array is passed on as text; any
				// other err shows the server's msg.
				if ("400".equals(jsonObject.getString("err"))) {
					activity.parseSchools(jsonObject.getJSONArray("OrgInfo").toString());
				} else {
					ToastUtil.showMessage(activity.context, jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				ToastUtil.showMessage(activity.context, "解析数据出现异常");
			}
			break;
		default:
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			break;
		}
	}
}

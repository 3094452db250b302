/*
 * Turns the HTTP replies for LookCurrentDateYyActivity into UI updates by switching on msg.what: 1
 * for a failed request, 30001 for an apply and 40001 for a list load.
 */
package com.obronor.lookcurrentday.yy;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.utils.JsonUtils;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 处理当天的预约信息界面的消息
 */
class LookCurrentDateYyHandler extends Handler {
	final  LookCurrentDateYyActivity activity;
	LookCurrentDateYyHandler(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// setHttpDate fills the static fields err, jsonObject and message in JsonUtils, and they
		// are read right after this call.
		JsonUtils.setHttpDate(msg, activity.processDialog, activity.context);
		String err = JsonUtils.err;
		JSONObject jsonObject = JsonUtils.jsonObject;
		String message = JsonUtils.message;
		switch (msg.what) {
		case 1:
			activity.processDialog.cancleDialog();
			ToastUtil.showMessage(activity.context,"网络请求出现异常");
			break;
		case 30001:
			activity.processDialog.cancleDialog();
			// On "300" the list reloads and, if the clicked entry's type is "2", the pay prompt
			// opens; on "501" a failure toast shows; other codes are ignored.
			if ("300".equals(err)) {
				activity.loadYyList();
				if("2".equals(activity.modelType)){
					activity.showPayDialog();
				}
			}else if("501".equals(err)){
				ToastUtil.showMessage(activity.context,"申请失败");
			}
			break;
		case 40001:
			activity.processDialog.cancleDialog();
			// An empty err or a missing object shows the parsed message and skips the code checks
			// below.
			if ("".equals(err) || null == jsonObject) {
				ToastUtil.showMessage(activity.context,message);
				return;
			}
			if ("400".equals(err)) {
				activity.parseYyList(jsonObject);
			}else if("401".equals(err)){
				ToastUtil.showMessage(activity.context,"今天您还没有预约过练车");
			}
			
			break;
		}
	}
}

/*
 * Handles replies for the learning screen. Code 1 carries the school-detail response, and codes 3
 * and 4 report parse and network failures. For code 1, err "500" lets parseOrgInfo process the
 * reply, then opens JiaXiaoDetailActivity with activity.schoolModel serialised under "jxModel".
 * Every path for codes 1, 3 and 4 calls dismissProgress.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class XuecheHandler extends Handler {

	private final XuecheActivity activity;

	XuecheHandler(XuecheActivity xuecheActivity) {
		activity = xuecheActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int requestCode = msg.what;
		String resultString = (String) msg.obj;
		switch (requestCode) {
		// 表示服务器返回数据
		case 1: {
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				String errerCode = jsonObject.getString("err");
				//表示获取数据成功
				if (errerCode.equals("500")) {
					//解析数据信息
					activity.parseOrgInfo(jsonObject);
					// Built only after parseOrgInfo has run, so schoolModel is read once that call
					// has finished with the reply.
					Bundle bundle = new Bundle();
					bundle.putSerializable("jxModel", activity.schoolModel);
					Intent intent = new Intent(activity.context, JiaXiaoDetailActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					activity.dismissProgress();
				}else if (errerCode.equals("501")) {
					activity.dismissProgress();
					Toast.makeText(activity.context, "加载数据失败", Toast.LENGTH_SHORT).show();
				}else{
					activity.dismissProgress();
				}
			} catch (Exception e) {
				// Reached when the reply is not JSON, lacks "err", or makes parseOrgInfo or
				// startActivity throw.
				activity.dismissProgress();
				Toast.makeText(activity.context, "加载数据出现解析异常", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 3: {
			activity.dismissProgress();
			Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
			break;
		}
		case 4: {
			activity.dismissProgress();
			Toast.makeText(activity.context, "联网 失败", Toast.LENGTH_SHORT).show();
			break;
		}
		default: {
			break;
		}
		}
	}

}

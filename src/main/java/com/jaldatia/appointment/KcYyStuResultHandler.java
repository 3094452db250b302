/*
 * Handles replies for KcYyStuActivity, where msg.what names the request and msg.obj holds the JSON
 * reply. Code 41001 loads fee and exam-room data and sets yyFlag to "1" only on success. Code
 * 70001 fills the school list for the chosen city, and codes 1 and 2 report a network failure.
 * yyFlag falls back to "0" whenever the data cannot be read.
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class KcYyStuResultHandler extends Handler {

	final KcYyStuActivity activity;

	KcYyStuResultHandler(KcYyStuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String result = (String) msg.obj;
		// Stays empty when parsing fails; only codes 1 and 2 then reach the switch.
		String err = "";
		try {
			JSONObject res = new JSONObject(result);
			err = res.getString("err");
			res.getString("msg");
		} catch (Exception e) {
			activity.processDialog.cancleDialog();
			// yyFlag is reset before the code check, so even a network-error message leaves it at
			// "0".
			activity.yyFlag = "0";
			if (what != 1 && what != 2) {
				Toast.makeText(activity.context, "解析数据出现异常", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		switch (what) {
		case 1:
		// Case 1 falls straight into this case.
		case 2:
			// 联网出现异常
			activity.processDialog.cancleDialog();
			Toast.makeText(activity.context, "联网加载数据失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 41001:
			if ("400".equals(err)) {
				activity.processDialog.cancleDialog();
				try {
					activity.parseFeeInfo(result);
					Toast.makeText(activity.context, "获取考场信息成功",
							Toast.LENGTH_SHORT).show();
					activity.yyFlag = "1";
				} catch (Exception e) {
					e.printStackTrace();
					activity.yyFlag = "0";
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
				}	
			} else {
				//隐藏控件
				activity.animateFeeVisibility("no");	
				activity.processDialog.cancleDialog();
				Toast.makeText(activity.context, "该驾校没有设置考场预约信息",
						Toast.LENGTH_SHORT).show();
				activity.yyFlag = "0";
			}
			break;
		case 70001:
			if ("700".equals(err)) {
				activity.processDialog.cancleDialog();
				// The success toast is shown before parseSchoolList runs, so it appears even if
				// parsing then fails.
				Toast.makeText(
						activity.context,
						activity.cityName + "地区"
								+ "驾校加载成功", Toast.LENGTH_SHORT).show();
				try {
					activity.parseSchoolList(result);
				} catch (Exception e) {
					activity.processDialog.cancleDialog();
					activity.schoolList.clear();
					activity.schoolAdapter.notifyDataSetChanged();
					Toast.makeText(activity.context, "解析数据出现异常",Toast.LENGTH_SHORT).show();
				}
				// selectLayout becomes visible after the try block, on a parse failure too.
				activity.selectLayout.setVisibility(View.VISIBLE);				
			} else {
				activity.processDialog.cancleDialog();
				// Any other err empties the school list and refreshes its adapter.
				activity.schoolList.clear();
				activity.schoolAdapter.notifyDataSetChanged();
				Toast.makeText(
						activity.context,
						activity.cityName + "地区"
								+ "没有 可选的驾校", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}

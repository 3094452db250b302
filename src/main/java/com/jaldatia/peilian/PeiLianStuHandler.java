/*
 * Handles the booking activity's network replies by msg.what. These cover schools (0), coaches
 * (40001), booking records (20001), today's booking (40002), deletes (50001) and organization ids
 * and details (400001, 500001), while 1 and 2 empty the coach list after a failed load. The
 * response is parsed first to read err and msg. Each case then compares err with its own expected
 * code, calls the activity's matching parse method and updates the list, adapter and progress
 * dialog involved.
 */
package com.jaldatia.peilian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class PeiLianStuHandler extends Handler {
	final PeiLianStuActivity activity;
	
	PeiLianStuHandler(PeiLianStuActivity stuActivity) {
		super();
		activity = stuActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String response = (String) msg.obj;
		// 解析 响应的数据
		String err = "";
		String msgContent = "";
		// root stays null and err empty if parsing fails; case 40002 checks both.
		JSONObject root = null;
		try {
			root = new JSONObject(response);
			err = root.getString("err");
			msgContent = root.getString("msg");
		} catch (Exception e) {
			activity.progressDialogUtil.cancleDialog();
			Toast.makeText(activity.context, "解析数据出现异常", Toast.LENGTH_SHORT)
					.show();
		}
		switch (what) {
		case 0:
			if ("400".equals(err)) {
				// The dialog is cancelled before parseSchools runs, and selectLayout is shown
				// afterwards even if parsing threw.
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, activity.cityName + "地区驾校加载成功",
						Toast.LENGTH_SHORT).show();
				// 解析数据
				try {
					activity.parseSchools(response);
				} catch (Exception e) {
					activity.progressDialogUtil.cancleDialog();
					activity.schools.clear();
					activity.schoolAdapter.notifyDataSetChanged();
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
				}
				activity.selectLayout.setVisibility(View.VISIBLE);
			} else {
				// 没有驾校 信息
				activity.progressDialogUtil.cancleDialog();
				activity.schools.clear();
				activity.schoolAdapter.notifyDataSetChanged();
				Toast.makeText(activity.context, activity.cityName + "地区没有 可选的驾校",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Both what values share this path: the load failed, so the coach list is emptied.
		case 1:
		case 2:
			activity.progressDialogUtil.cancleDialog();
			// 失败
			Toast.makeText(activity.context, "联网加载数据失败", Toast.LENGTH_SHORT)
					.show();
			activity.coaches.clear();
			activity.coachAdapter.notifyDataSetChanged();
			break;
		case 20001:
			// err "400" parses the records; "401" and any other value both clear yuyueRecords and
			// differ only in their toast.
			if ("400".equals(err)) {
				try {
					// The dialog is cancelled on either path.
					activity.parseYuyueRecords(response);
				} catch (Exception e) {
					activity.progressDialogUtil.cancleDialog();
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
					// break skips the success toast after a parse failure.
					break;
				}
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "获取 约车记录成功", Toast.LENGTH_SHORT)
						.show();
			} else if ("401".equals(err)) {
				// 没有约车记录
				activity.yuyueRecords.clear();
				activity.yuyueAdapter.notifyDataSetChanged();
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "亲,您还没有约过车", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 没有约车记录
				activity.yuyueRecords.clear();
				activity.yuyueAdapter.notifyDataSetChanged();
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "获取预约记录失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 40001:
			if ("400".equals(err)) {
				// 解析教练信息
				try {
					activity.parseCoaches(response);
				} catch (Exception e) {
					activity.progressDialogUtil.cancleDialog();
					activity.coaches.clear();
					activity.coachAdapter.notifyDataSetChanged();
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
					break;
				}

				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "获取教练成功..", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 显示没有教练
				activity.progressDialogUtil.cancleDialog();
				// The toast names the school currently shown in schoolSpinner.
				Toast.makeText(
						activity.context,
						activity.schoolSpinner.getText().toString() + "中暂时没有教练",
						Toast.LENGTH_SHORT).show();
				activity.coaches.clear();
				activity.coachAdapter.notifyDataSetChanged();
			}
			break;
		case 40002:
			// 加载今天的预约
			activity.progressDialogUtil.cancleDialog();
			// A parse failure leaves root null and err empty, so msgContent is shown as it stands;
			// an err other than "400" or "401" shows nothing.
			if ("".equals(err) || root == null) {
				ToastUtil.showMessage(activity.context, msgContent);
			} else if ("400".equals(err)) {
				// Gets the already parsed root rather than the raw string, unlike the other parse
				// calls here.
				activity.parseUserYuyue(root);
			} else if("401".equals(err)){
				ToastUtil.showMessage(activity.context, "今天您还没有预约过练车");
			}
			break;
		case 50001:
			if ("200".equals(err)) {
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "删除预约成功", Toast.LENGTH_SHORT).show();
				// On err "200" the booking list is reloaded through loadYuyueList.
				activity.loadYuyueList();
			} else if ("201".equals(err)) {
				activity.progressDialogUtil.cancleDialog();
				Toast.makeText(activity.context, "删除预约失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 400001:
			// 解析驾校的id 信息
			if ("400".equals(err)) {
				try {
					activity.parseOrgIds(response);
				} catch (Exception e) {

				}
			}
			break;
		case 500001:
			// 获取一个机构的详细信息
			if ("500".equals(err)) {

				// 解析数据
				try {
					// The response is parsed again into a fresh JSONObject for parseOrgDetail.
					JSONObject json = new JSONObject(response);
					activity.parseOrgDetail(json);
				} catch (Exception e) {
					Toast.makeText(activity.context, "解析数据出现异常",
							Toast.LENGTH_SHORT).show();
				}
			} else if ("501".equals(err)) {

			}
			break;
		}

	}
}

/*
 * Routes every server reply for YuCheStuActivity by msg.what. It stops the refresh spinner and
 * progress dialog, reads err and msg from the JSON once, and then each case compares err with its
 * own success code. Depending on the case, it updates coaches, reservations, schools or prices
 * through the activity. Codes 1 and 2 are network failures that empty the coach list. Several
 * cases chain further activity calls, such as a coach load setting orgFlag and refreshing the
 * school detail.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class YuCheStuResultHandler extends Handler {

	final YuCheStuActivity activity;

	YuCheStuResultHandler(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		String result = "";
		String message = "";
		JSONObject jsonObject = null;
		int what = msg.what;
		String jsonString = (String) msg.obj;
		activity.refreshLayout.setRefreshing(false);

		activity.progressDialog.cancleDialog();
		// If parsing fails, result and message stay empty and jsonObject may stay null, so each
		// case takes its non-success path. A parse toast still shows first, even for codes 1 and
		// 2.
		try {
			jsonObject = new JSONObject(jsonString);
			result = jsonObject.getString("err");
			message = jsonObject.getString("msg");
		} catch (Exception e) {
			activity.progressDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "解析数据出现异常");
		}

		switch (what) {
		case 1:
		case 2:
			// 出现网络异常
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			activity.coaches.clear();
			activity.coachAdapter.notifyDataSetChanged();
			break;

		// 获取教练信息
		case 40001: {
			// An exception from parseCoaches or refreshOrgDetail empties the coach list, and the
			// break skips the success toast.
			if ("400".equals(result)) {
				try {
					activity.parseCoaches(jsonString);
					activity.orgFlag = "1";
					activity.refreshOrgDetail();
				} catch (Exception e) {
					activity.coaches.clear();
					activity.coachAdapter.notifyDataSetChanged();
					ToastUtil.showMessage(activity.context, "解析数据出现异常");
					break;
				}
				ToastUtil.showMessage(activity.context, "获取教练成功..");
			} else {

				ToastUtil.showMessage(activity.context,
						activity.schoolTextView.getText().toString() + "中暂时没有教练");
				activity.coaches.clear();
				activity.coachAdapter.notifyDataSetChanged();

			}
			break;
		}

		// 获取预约记录
		case 40002: {

			// An empty err shows the server's msg, which is also empty when parsing failed. "401"
			// reports no reservations today, and other values show nothing.
			if ("".equals(result) || null == jsonObject) {
				ToastUtil.showMessage(activity.context, message);
			} else if ("400".equals(result)) {
				activity.parseReservations(jsonObject);
			} else if ("401".equals(result)) {
				ToastUtil.showMessage(activity.context, "今天没有预约记录");
			}
			break;
		}

		case 30001: {
			// A successful apply switches to tab "0" and reloads the reservations. It then prompts
			// for payment unless the selected reservation's if_pay is "1".
			if ("300".equals(result)) {
				// 刷新预约预定列表
				activity.currentTab = "0";
				activity.loadReservations();
				// 提醒支付
				if (activity.selectedReservation != null) {
					if ("1".equals(activity.selectedReservation.getIf_pay()))
						ToastUtil.showMessage(activity.context, "已经支付");
					else
						activity.showPaymentPrompt();
				}

			} else if ("501".equals(result)) {
				ToastUtil.showMessage(activity.context, "申请失败");
			}
			break;
		}

		case 50001: {

			if ("200".equals(result)) {
				ToastUtil.showMessage(activity.context, "删除预约成功");
				activity.loadReservations();
			} else if ("201".equals(result)) {
				ToastUtil.showMessage(activity.context, "删除预约失败");
			}
			break;
		}

		// 加载免费型驾校数据
		case 80001:

			// The school picker layout becomes visible even when parseSchools throws, just with an
			// emptied list.
			if ("400".equals(result)) {
				try {
					activity.parseSchools(jsonString);
					activity.updateCarTabVisibility();
				} catch (Exception e) {
					activity.schools.clear();
					activity.schoolAdapter.notifyDataSetChanged();
					ToastUtil.showMessage(activity.context, "解析数据出现异常");
				}
				activity.selectLayout.setVisibility(View.VISIBLE);
			} else {
				activity.schools.clear();
				activity.schoolAdapter.notifyDataSetChanged();
				ToastUtil.showMessage(activity.context,
						activity.cityName + "地区没有 可选的驾校");
			}
			break;

		// 获取币金额
		case 400001: {
			activity.progressDialog.cancleDialog();
			// A parse exception here is caught with no toast.
			if ("400".equals(result)) {
				try {
					activity.parseCoachOrgIds(jsonString);
				} catch (Exception e) {

				}
			}
			break;
		}

		// 学员发起免费预约申请
		case 500001: {
			// Only on "500" is the body parsed again into a fresh object for parseSchoolDetail.
			// Errors there are caught with no message, and "501" does nothing.
			if ("500".equals(result)) {
				try {
					jsonObject = new JSONObject(jsonString);
					activity.parseSchoolDetail(jsonObject);
					activity.updateCarTabVisibility();
				} catch (Exception e) {

				}
			} else if ("501".equals(result)) {

			}
			break;
		}
		// 预约申请结果
		case 600001: {
			// This case reuses the jsonObject parsed at the top, updates the car tabs, then loads
			// the coach list.
			if ("500".equals(result)) {
				activity.parseOrgPrice(jsonObject);
				activity.updateCarTabVisibility();
				activity.loadCoachList();
			}
			break;
		}

		}
	}
}

/*
 * Central reply handler for YuyueActivity_Stu. Each message carries a String body, which is parsed
 * once for err and msg before the what code picks how to update the activity. Several codes chain
 * into further loads: 30001 reloads the user list, 50001 reloads records, 10001 reloads day
 * records, and 500001 parses org info and then loads coaches. When a reply reports no data or
 * parsing fails, the list behind recordAdapter is cleared and the adapter notified.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/**
 * handler for reservation activity message callbacks
 */
class YuyueActivityHandler extends Handler {
    final YuyueActivity_Stu activity;

    YuyueActivityHandler(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        JSONObject json = null;
        String err = "";
        String message = "";
        String data = (String) msg.obj;
        // The progress dialog is closed for every message before anything else, including network
        // error codes 1 and 2.
        activity.processDialog.cancleDialog();
        // Log.i rejects a null message, so every message sent here must carry a non-null String
        // body, including error codes 1 and 2.
        Log.i("YuyueActivity_Stu", data);
        // On a parse failure err and message stay empty, or only err is set when msg alone is
        // missing. json may already be non-null when a field is missing; case 40002 checks both
        // the empty err and a null json.
        try {
            json = new JSONObject(data);
            err = json.getString("err");
            message = json.getString("msg");
        } catch (Exception e) {
            ToastUtil.showMessage(activity.context, "服务器无响应");
        }

        switch (what) {
            case 30001:
                // coach application result
                activity.processDialog.cancleDialog();
                // "300" reloads the user reservation list, "501" toasts a failure, and any other
                // err is silent.
                if ("300".equals(err)) {
                    activity.loadUserYyList();
                } else if ("501".equals(err)) {
                    ToastUtil.showMessage(activity.context, "申请失败");
                }
                break;

            case 40001:
                // day records fetched
                activity.resetTimeButtons();
                // Only "1100" parses the day records. Any other err empties recordList and
                // refreshes the adapter, so rows from an earlier reply disappear.
                if ("1100".equals(err)) {
                    try {
                        activity.parseDayRecords(data);
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity.context, "解析数据出现异常");
                    }
                } else {
                    activity.recordList.clear();
                    activity.recordAdapter.notifyDataSetChanged();
                }
                break;

            case 40002:
                // refresh day records
                if ("".equals(err) || json == null) {
                    ToastUtil.showMessage(activity.context, message);
                } else if ("400".equals(err)) {
                    activity.parseUserYyList(json);
                } else if ("401".equals(err)) {
                    // ignore
                }
                break;

            case 50001:
                // delete record
                if ("200".equals(err)) {
                    // "200" reloads the records so the list reflects the deletion; "201" toasts a
                    // failure.
                    activity.loadRecords();
                } else if ("201".equals(err)) {
                    ToastUtil.showMessage(activity.context, "删除预约失败");
                }
                break;

            case 70001:
                // time slots
                if ("700".equals(err)) {
                    try {
                        activity.parseCoachInfo(data);
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity.context, "解析数据出现异常");
                    }
                } else if ("701".equals(err)) {
                    ToastUtil.showMessage(activity.context, "亲,您还没有分配教练，请联系驾校！");
                }
                break;

            case 80001:
                // coach info
                if ("800".equals(err)) {
                    try {
                        activity.parseCoachInfo(data);
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity.context, "解析数据出现异常");
                    }
                    ToastUtil.showMessage(activity.context, "获取教练基本信息成功");
                } else if ("801".equals(err)) {
                    ToastUtil.showMessage(activity.context, "亲,您还没有分配教练，请联系驾校！");
                }
                break;

            case 90001:
                // record list
                if ("400".equals(err)) {
                    try {
                        activity.parseRecordList(data);
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity.context, "解析数据出现异常");
                        activity.recordList.clear();
                        activity.recordAdapter.notifyDataSetChanged();
                    }
                } else if ("401".equals(err)) {
                    ToastUtil.showMessage(activity.context, "约车记录为空！");
                    activity.recordList.clear();
                    activity.recordAdapter.notifyDataSetChanged();
                }
                break;

            // Codes 1 and 2 share one network-failure toast and do not look at err.
            case 1:
            case 2:
                // network error
                ToastUtil.showMessage(activity.context, "联网加载数据失败");
                break;

            case 10001:
                // refresh schedule
                if ("100".equals(err)) {
                    // The mode is reset before the day records reload.
                    activity.mode = 1;
                    activity.loadDayRecords();
                } else if ("101".equals(err)) {
                    ToastUtil.showMessage(activity.context, message);
                } else {
                    ToastUtil.showMessage(activity.context, message);
                }
                break;

            case 500001:
                // coach info refresh
                if ("500".equals(err)) {
                    try {
                        JSONObject root = new JSONObject(data);
                        activity.parseOrgInfo(root);
                        activity.loadCoachList();
                    } catch (Exception e) {
                        // ignore
                    }
                } else if ("501".equals(err)) {
                    // ignore
                }
                break;
        }
    }
}

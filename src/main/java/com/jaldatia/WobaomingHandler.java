/*
 * Handles replies for the sign-up screen, with the request code in Message.what and the reply text
 * in obj. The reply is parsed up front for err and msg. Request 0 then loads the school list for
 * the chosen city, 1001 reports the sign-up result, and 1 or 2 report a network failure. The
 * progress dialog is closed on every path except the err "12" school-list reply and unknown codes.
 * The "401" school-list reply also finishes the activity.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WobaomingHandler extends Handler {
    final WobaomingActivity activity;

    WobaomingHandler(WobaomingActivity wobaomingActivity) {
        activity = wobaomingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jsonObject = null;
        String errCode = "";
        String message = "";

        int requestCode = msg.what;
        String resultString = (String) msg.obj;
        // A failed parse closes the dialog and shows a toast here. jsonObject stays null only when
        // the text is not JSON at all; a missing "err" or "msg" leaves it set, with errCode or
        // message still "".
        try {
            jsonObject = new JSONObject(resultString);
            errCode = jsonObject.getString("err");
            message = jsonObject.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            activity.processDialog.cancleDialog();
            ToastUtil.showMessage(activity.context, "数据解析出现异常");
        }

        switch (requestCode) {
            // 联网失败
            case 1:
            case 2:
                activity.processDialog.cancleDialog();
                ToastUtil.showMessage(activity.context, "联网加载数据失败");
                break;
            // 获取学校列表
            case 0:
                // A null jsonObject means the failure was already reported above, so case 0 stops
                // here.
                if (jsonObject == null) {
                    break;
                }
                try {
                    // Each getString("msg") throws JSONException when the key is missing, which
                    // sends that reply to the catch below with a second toast.
                    if ("12".equals(errCode)) {
                        jsonObject.getString("msg");
                        ToastUtil.showMessage(activity.context, "数据库异常！");
                    } else if ("400".equals(errCode)) {
                        jsonObject.getString("msg");
                        // For "400" the whole reply text goes to parseSchoolList, and the toast
                        // names the chosen cityName.
                        ToastUtil.showMessage(activity.context, activity.cityName + "地区驾校加载成功");

                        // 解析驾校列表
                        activity.parseSchoolList(resultString);
                        activity.processDialog.cancleDialog();

                    } else if ("401".equals(errCode)) {
                        jsonObject.getString("msg");
                        activity.processDialog.cancleDialog();
                        ToastUtil.showMessage(activity.context, activity.cityName + "地区没有 可选的驾校");

                        // "401" closes the sign-up screen after its toast, while other err values
                        // keep the screen open with the same message.
                        activity.finish();
                    } else {
                        activity.processDialog.cancleDialog();
                        jsonObject.getString("msg");
                        ToastUtil.showMessage(activity.context, activity.cityName + "地区没有 可选的驾校");
                    }
                } catch (JSONException e) {
                    activity.processDialog.cancleDialog();
                    ToastUtil.showMessage(activity.context, "解析数据出现异常");
                }
                break;
            // 网上报名
            case 1001:
                // Only err "100" counts as success. Otherwise the server's msg is shown, which is
                // "" when the reply could not be parsed.
                if ("100".equals(errCode)) {
                    activity.processDialog.cancleDialog();
                    ToastUtil.showMessage(activity.context, "报名成功");
                } else {
                    activity.processDialog.cancleDialog();
                    ToastUtil.showMessage(activity.context, message);
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Handles server replies to the two posts WXPayEntryActivity makes after a pay result, keyed by
 * the request code in msg.what: 3000 for the study-hour record and 70001 for the unpaid report.
 * The reply text is parsed as JSON and its err field picks the outcome.
 */
package com.ralvivik.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class PayResponseHandler extends Handler {

    PayResponseHandler(WXPayEntryActivity activity) {
        super();
        this.activity = activity;
    }

    final WXPayEntryActivity activity;

    @Override
    public void handleMessage(Message msg) {
        int resultCode = msg.what;

        // Stays empty when obj is not a String, the JSON fails to parse or lacks err, so no err
        // check below matches.
        String resultStr = "";
        if (msg.obj instanceof String) {
            String str = (String) msg.obj;
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                resultStr = json.getString("err");
                str = json.getString("msg");
            } catch (Exception e) {
            }
        }

        switch (resultCode) {

            case 3000: {
                // Only err 300 and 302 get a toast; any other value is silent, but the broadcast
                // and finish still run.
                if ("300".equals(resultStr)) {
                    ToastUtil.showMessage(activity.context, "已成功记录学时");
                } else if ("302".equals(resultStr)) {
                    ToastUtil.showMessage(activity.context,
                            "手机号码未与学员卡绑定,学时记录失败");
                }
                // 发送广播
                Intent i = new Intent();
                i.setAction("com.mylovercar.weixin.pay");
                i.putExtra("status", "ok");
                activity.sendBroadcast(i);
                activity.finish();
                break;
            }
            case 70001: {
                // The activity closes only on err 700; otherwise it stays open.
                if ("700".equals(resultStr))
                    activity.finish();
            }
            break;
        }
    }
}

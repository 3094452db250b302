/*
 * Handles server replies for the phone verification screen: msg.obj holds the JSON text, msg.what
 * picks the request kind, and the reply's err code decides whether to show a message, open the
 * password-setting screen, or report the result of sending a code. Parsing runs first; if it
 * fails, the dialog is closed, a parse-error toast is shown and err stays empty, so no err-based
 * branch below matches.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class CheckPhoneCodeResponseHandler extends Handler {

    final CheckPhoneCodeActivity activity;

    CheckPhoneCodeResponseHandler(CheckPhoneCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String response = (String) msg.obj;
        String err = "";
        String msg2 = "";
        try {
            JSONObject jo = new JSONObject(response);
            err = jo.getString("err");
            msg2 = jo.getString("msg");
        } catch (Exception e) {
            activity.progressDialog.cancleDialog();
            ToastUtil.showMessage(activity.context,
                    "解析数据出现异常");
        }
        // 1001 does nothing inside the switch and goes on to the send-result check after it; any
        // unknown what returns early after a server-error toast.
        switch (what) {
            case 1001:
                break;
            case 400001:// 修改密码
                activity.progressDialog.cancleDialog();
                // For 400001, err 401 shows the server's own msg text as a short toast.
                if ("401".equals(err)) {
                    Toast.makeText(activity.context, msg2, Toast.LENGTH_SHORT).show();
                } else if ("400".equals(err)) {
                    // err 400 moves on to SetPwdActivity, passing the trimmed phone number under
                    // the key phone.
                    Intent intent = new Intent(activity.context,
                            SetPwdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", activity.mobileNumberEdit.getText().toString()
                            .trim());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            default:
                activity.progressDialog.cancleDialog();
                ToastUtil.showMessage(activity.context,
                        "服务器出现异常");
                return;
        }
        // Reached only for 1001 and 400001; 100 means the code was sent and 101 that sending
        // failed.
        if ("100".equals(err)) {
            activity.progressDialog.cancleDialog();
            ToastUtil.showMessage(activity.context,
                    "验证码发送成功");
        } else if ("101".equals(err)) {
            activity.progressDialog.cancleDialog();
            ToastUtil.showMessage(activity.context,
                    "验证码发送失败");
        }
    }

}

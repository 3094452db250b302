/*
 * Turns registration and verification-code results for ZhuceActivity into toasts, running on the
 * Looper of the thread that created it. Codes 1 and 2 report registration failures, codes 3 to 5
 * report verification-code results, and code 1000 carries the JSON reply to a registration. A
 * successful reply posts the mobile number to the activity's uiHandler as message 1001 and starts
 * MainActivity with the regSuccess extra.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/**
 * handler for ZhuceActivity registration messages
 */
class RegisterHandler extends Handler {
    final ZhuceActivity activity;

    RegisterHandler(ZhuceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // obj is cast to String before the switch, so every message sent here must carry a String
        // or null.
        String data = (String) msg.obj;
        // The progress dialog is cancelled for every message, whatever its code, including the
        // verification-code results.
        activity.progressDialog.cancleDialog();
        switch (what) {
            case 1:
                activity.progressDialog.cancleDialog();
                Toast.makeText(activity.getApplicationContext(), "服务出现异常,注册失败", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                activity.progressDialog.cancleDialog();
                Toast.makeText(activity.getApplicationContext(), "联网出现异常,注册失败", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                ToastUtil.showMessage(activity.activityContext, "验证码请求成功");
                break;

            case 4:
                ToastUtil.showMessage(activity.activityContext, "服务器出现异常，验证码请求失败");
                break;

            case 5:
                ToastUtil.showMessage(activity.activityContext, "联网出现异常，验证码请求失败");
                break;

            case 1000:
                try {
                    // Only the err field is read. "200" means success, "202" reports the number as
                    // already registered and clears the inputs through clearInputs, and "201"
                    // reports a wrong verification code.
                    String code = new JSONObject(data).getString("err");
                    if ("200".equals(code)) {
                        // The number sent with message 1001 is read from the input field at this
                        // moment, before MainActivity is started.
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1001, activity.mobileNumberInput.getText().toString()));
                        ToastUtil.showMessage(activity.activityContext, "注册成功");
                        Intent intent = new Intent(activity.activityContext, MainActivity.class);
                        intent.putExtra("regSuccess", "regSuccess");
                        activity.startActivity(intent);
                    } else if ("202".equals(code)) {
                        ToastUtil.showMessage(activity.activityContext, "手机号已被注册");
                        activity.clearInputs();
                    } else if ("201".equals(code)) {
                        ToastUtil.showMessage(activity.activityContext, "验证码不正确");
                    }
                } catch (Exception e) {
                    // A malformed response prints the trace and reports a failed registration;
                    // other codes show nothing.
                    e.printStackTrace();
                    ToastUtil.showMessage(activity.activityContext, "服务出现异常,注册失败");
                }
                break;
        }
    }
}

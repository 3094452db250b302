/*
 * Validates the sign-up form on submit. If name, ID number and phone all pass, it shows the
 * progress dialog and starts a SignupTask. The checks run in order, and only the first failure is
 * reported.
 */
package com.jaldatia;

import android.text.TextUtils;
import android.view.View;

import com.jaldatia.view.ToastUtil;

class WobaomingSubmitListener implements View.OnClickListener {
    final WobaomingActivity activity;

    WobaomingSubmitListener(WobaomingActivity wobaomingActivity) {
        activity = wobaomingActivity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString();
        String carType = activity.carTypeFlag;
        String id = activity.cardEdit.getText().toString();
        String phone = activity.telEdit.getText().toString();
        activity.remarkEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(activity.context, "姓名不能为空");
        } else if (TextUtils.isEmpty(id)) {
            ToastUtil.showMessage(activity.context, "证件号不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(activity.context, "手机号码不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(activity.context, "手机号码不能为空");
            activity.telEdit.setFocusable(true);
        } else if (!phone.matches("[1][358]\\d{9}")) {
            // The pattern needs exactly 11 digits: 1, then 3, 5 or 8, then nine more. For example,
            // 13812345678 passes, while 12812345678 fails and clears the phone field.
            ToastUtil.showMessage(activity.context, "请输入合法的手机号码");
            activity.telEdit.setText("");
        } else {
            // The dialog is shown with an empty message before SignupTask is executed with the
            // service URL.
            activity.processDialog.showDialog("");
            //报名请求
            activity.new SignupTask().execute(new String[]{"http://service.example:9002/app/BMMobileService/"});
        }
    }
}

/*
 * Handles replies for YuCheStupActivity. Each message's String obj is parsed as JSON for its err
 * and msg fields, and the what code then chooses the action. Code 10001 is the reply to a
 * submission and code 70001 carries schedule data. A successful submission clears the chosen slots
 * and calls loadSchedule again.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

/**
 * handler for YuCheStupActivity messages
 */
class YuCheStupHandler extends Handler {
    final YuCheStupActivity activity;

    YuCheStupHandler(YuCheStupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        JSONObject json = null;
        String err = "";
        String message = "";
        String data = (String) msg.obj;
        // If the body fails to parse or lacks a field, the dialog is closed and a no-response
        // toast is shown. The switch still runs, with err and message left empty, or with only err
        // set when msg alone is missing.
        try {
            json = new JSONObject(data);
            err = json.getString("err");
            message = json.getString("msg");
        } catch (Exception e) {
            activity.dialogHelper.cancleDialog();
            ToastUtil.showMessage(activity.context, "服务器无响应!");
        }

        switch (what) {
            case 10001:
                activity.dialogHelper.cancleDialog();
                // "100" means success: unusedCounter becomes 1, the selected slots are cleared and
                // the schedule is reloaded. Every other err, "101" included, toasts the server
                // message.
                if ("100".equals(err)) {
                    activity.unusedCounter = 1;
                    activity.selectedSlots.clear();
                    activity.loadSchedule();
                } else if ("101".equals(err)) {
                    ToastUtil.showMessage(activity.context, message);
                } else {
                    ToastUtil.showMessage(activity.context, message);
                }
                break;
            case 70001:
                // fetch schedule
                activity.dialogHelper.cancleDialog();
                // Slot buttons are reset before err is checked, so a failed or empty reply still
                // leaves them reset.
                activity.resetSlotButtons();
                // "700" hands the raw body to parseYuyueResponse and swallows any exception. "701"
                // does nothing further, and any other code toasts the message.
                if ("700".equals(err)) {
                    try {
                        activity.parseYuyueResponse(data);
                    } catch (Exception e) {
                        // ignore
                    }
                    if (1 != activity.unusedCounter && activity.unusedCounter == 0) {
                        activity.unusedCounter = 0;
                    }
                } else if ("701".equals(err)) {
                } else {
                    ToastUtil.showMessage(activity.context, message);
                }
                break;
        }
    }
}

/*
 * Processes server replies posted to the activity as JSON strings, selected by message what: 10001
 * follows a reservation submit and 70001 a reservation query. Each reply must parse and carry both
 * "err" and "msg"; otherwise the loading dialog closes and a parse-error toast shows. After a
 * successful submit, requestCount is set to 1 and a query is started, and the 70001 branch reads
 * that count to choose its toast. Other what values fall through the switch without closing the
 * loading dialog.
 */
package com.jaldatia.peilian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class ReservationResultHandler extends Handler {

    final PeiLianStupActivity activity;

    ReservationResultHandler(PeiLianStupActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // msg.obj must be a String; any other type throws ClassCastException outside the try
        // block.
        String response = (String) msg.obj;
        String err = "";
        String errMsg = "";

        try {
            JSONObject json = new JSONObject(response);
            // getString throws when a key is absent, so valid JSON missing either key still takes
            // the parse-error path.
            err = json.getString("err");
            errMsg = json.getString("msg");
        } catch (Exception e) {
            activity.loadingDialog.cancleDialog();
            Toast.makeText(activity.context, "解析 出错...", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (what) {
            case 10001:
                if ("100".equals(err)) {
                    // Setting requestCount to 1 before queryReservations lets the 70001 reply
                    // recognise this refresh and show the combined success message.
                    activity.requestCount = 1;
                    activity.clearSelectedSlots();
                    activity.loadingDialog.cancleDialog();
                    activity.queryReservations();
                    Toast.makeText(activity.context, "教练预约申请提交成功 ", Toast.LENGTH_SHORT).show();
                } else if ("101".equals(err)) {
                    activity.loadingDialog.cancleDialog();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                } else {
                    activity.loadingDialog.cancleDialog();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 70001:
                // Slot buttons reset before err is examined, so they are cleared even when the
                // query fails.
                activity.resetSlotButtons();
                if ("700".equals(err)) {
                    try {
                        activity.parseReservations(response);
                    } catch (Exception e) {
                        activity.loadingDialog.cancleDialog();
                        Toast.makeText(activity.context, "解析 出错...", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // With requestCount 1 the submit-and-refresh toast shows, with 0 the plain
                    // submit toast shows, and any other value shows none; the count itself is left
                    // at the same value in each case.
                    if (1 == activity.requestCount) {
                        Toast.makeText(activity.context, "教练预约申请并刷新成功", Toast.LENGTH_SHORT).show();
                    } else if (activity.requestCount == 0) {
                        Toast.makeText(activity.context, "教练预约申请提交成功", Toast.LENGTH_SHORT).show();
                        activity.requestCount = 0;
                    }
                    activity.loadingDialog.cancleDialog();
                } else if ("701".equals(err)) {
                    activity.loadingDialog.cancleDialog();
                    // Err 701 means the coach has no bookings on selectedDate, and the message is
                    // built from coachName and that date.
                    Toast.makeText(activity.context, new StringBuilder(String.valueOf(activity.coachName)).append("在").append(activity.selectedDate).append(" 这一天还没有用户进行预约").toString(), Toast.LENGTH_SHORT).show();
                } else {
                    activity.loadingDialog.cancleDialog();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

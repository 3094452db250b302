/*
 * Turns network replies for the arrears screen into UI updates. msg.what carries the request code
 * and msg.obj the reply JSON string, whose err field picks the success or failure branch for each
 * code. Code 20001 removes the selected order after a delete, 40001 reloads the order list, and
 * 50001 reads total hours before opening the order dialog. Codes 1 and 2 only report a network
 * failure.
 */
package com.jaldatia.appointment;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class ArrearageHandler extends Handler {
    /**
     * Reads and changes this activity's progress dialog, order list, adapter and totalHours
     * directly, so these must already exist when a reply arrives.
     */
    final ArrearageActivity activity;
    ArrearageHandler(ArrearageActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String jsonStr = (String) msg.obj;
        JSONObject json;
        String err = "";
        try {
            json = new JSONObject(jsonStr);
            err = json.getString("err");
            // Only checks that a msg key is present; a reply without one is handled as a parse
            // failure.
            json.getString("msg");
        } catch (Exception e) {
            activity.progressDialog.cancleDialog();
            // Codes 1 and 2 get through even when obj is not JSON, since their case below uses no
            // parsed field; err then stays empty.
            if (what != 1 && what != 2) {
                ToastUtil.showMessage(activity.context, "解析数据出现异常");
                return;
            }
        }
        switch (what) {
        case 1:
        case 2:
            activity.progressDialog.cancleDialog();
            ToastUtil.showMessage(activity.context, "联网出现异常");
            break;
        
        case 20001 :
            if ("200".equals(err)) {
                activity.progressDialog.cancleDialog();
                ToastUtil.showMessage(activity.context, "删除成功");
                // The null check covers a delete with no picked order; the adapter is refreshed
                // either way.
                if(activity.selectedOrder != null){
                    activity.orders.remove(activity.selectedOrder);
                }
                activity.adapter.notifyDataSetChanged();
               
            } else {
                activity.progressDialog.cancleDialog();
                ToastUtil.showMessage(activity.context, "删除失败");
            }
            break;
        case 40001:
            if ("400".equals(err)) {
                try {
                    activity.parseOrders(jsonStr);
                    activity.progressDialog.cancleDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.progressDialog.cancleDialog();
                    ToastUtil.showMessage(activity.context, "解析数据出现异常");
                }
            } else {
                activity.progressDialog.cancleDialog();
                // Any other err empties the list so results from an earlier query are not left on
                // screen.
                activity.orders.clear();
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 50001:
            if ("500".equals(err)) {
                try {
                    activity.parseTotalHours(jsonStr);
                    // A total of "0" stops the flow with a toast instead of opening the order
                    // dialog.
                    if("0".equals(activity.totalHours)){
                        ToastUtil.showMessage(activity.context, "无法操作数据出现异常，我们将尽快做出处理");
                    } else {
                        activity.showOrderDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(activity.context, "解析数据出现异常");
                }
            } else{
                ToastUtil.showMessage(activity.context, "对不起数据出现异常<|_|>");
                
            }
            break;
        default:
            break;
        }

    }
}

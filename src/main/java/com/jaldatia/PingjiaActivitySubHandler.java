/*
 * Handles PingjiaActivitySub_Stu's network results: codes 1 and 2 cancel the dialog and show a
 * toast, and code 10001 carries the server's reply to a submitted rating, where "err" of "100"
 * shows a toast and closes the screen. Each path that shows a toast cancels dialogUtil's dialog
 * first.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class PingjiaActivitySubHandler extends Handler
{
     final PingjiaActivitySub_Stu pingJiaStuActivity;

     PingjiaActivitySubHandler(PingjiaActivitySub_Stu pingjiaactivitysub)
    {
        pingJiaStuActivity = pingjiaactivitysub;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        String s = (String)message.obj;
        String err = "";
        // A parse failure leaves err empty, so a 10001 reply then takes the rating-failed branch.
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            err = jsonobject.getString("err");
            jsonobject.getString("msg");
        }
        catch(Exception exception)
        {
        	exception.printStackTrace();
        	pingJiaStuActivity.dialogUtil.cancleDialog();
            ToastUtil.showMessage(pingJiaStuActivity.context, "\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
        }
        switch(i)
        {
        // If obj is not JSON, the parse step has already cancelled the dialog and shown its own
        // toast, so two toasts appear here.
        case 1:
        case 2:
        	pingJiaStuActivity.dialogUtil.cancleDialog();
            ToastUtil.showMessage(pingJiaStuActivity.context, "\u8054\u7f51\u52a0\u8f7d\u6570\u636e\u5931\u8d25");
            break;

        case 10001: 
            if("100".equals(err))
            {
                try
                {
                	pingJiaStuActivity.dialogUtil.cancleDialog();
                	ToastUtil.showMessage(pingJiaStuActivity.context, "\u611f\u8c22\u60a8\u7684\u652f\u6301\uff01");
                	finishWithResult();
                }
                catch(Exception exception1)
                {
                	pingJiaStuActivity.dialogUtil.cancleDialog();
                	ToastUtil.showMessage(pingJiaStuActivity.context, "\u6570\u636e\u89e3\u6790\u51fa\u73b0\u5f02\u5e38\uff01");
                }
            } else
            {
            	pingJiaStuActivity.dialogUtil.cancleDialog();
            	ToastUtil.showMessage(pingJiaStuActivity.context, "\u8bc4\u4ef7\u5931\u8d25\uff01");
            }
            break;
        }
    }

    /**
     * Result code 0 equals Activity.RESULT_CANCELED, so the caller receives that value when this
     * screen finishes.
     */
    private void finishWithResult()
    {
    	pingJiaStuActivity.setResult(0);
    	pingJiaStuActivity.finish();
    }
}

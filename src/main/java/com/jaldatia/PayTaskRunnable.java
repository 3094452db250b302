/*
 * Background job that calls the payment SDK's PayTask.pay with the given order string and posts
 * the raw result to PayDemoActivity's responseHandler as message code 1.
 */
package com.jaldatia;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable
    implements Runnable
{
     final PayDemoActivity payDemoActivity;
    private final String orderInfo;

     PayTaskRunnable(PayDemoActivity paydemoactivity, String s)
    {
    	payDemoActivity = paydemoactivity;
        orderInfo = s;
    }

    public void run()
    {
        PayTask paytask = new PayTask(payDemoActivity);
        String s = paytask.pay(orderInfo);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        payDemoActivity.responseHandler.sendMessage(message);
    }
}

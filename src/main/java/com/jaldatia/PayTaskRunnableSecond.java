/*
 * Runs PayTask.pay on the given order string and sends the raw result string to PayDemoActivity's
 * responseHandler with what set to 1, where it is handled as a payment result.
 */
package com.jaldatia;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnableSecond implements Runnable
{
     final PayDemoActivity payDemoActivity;

    private final String orderInfo;

     PayTaskRunnableSecond(PayDemoActivity paydemoactivity, String s)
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

/*
 * Handler on ZhuceActivity that only prints a fixed line to standard output for each message,
 * ignoring its what and payload.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

class ZhuceSmsHandler extends Handler {

    final ZhuceActivity activity;

    ZhuceSmsHandler(ZhuceActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("smsHandler 执行了.....");
    }

}

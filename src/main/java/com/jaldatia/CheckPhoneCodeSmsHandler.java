/*
 * Message handler for the SMS flow of the phone-code screen; each message only prints a fixed line
 * to standard output, whatever its what or payload.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

class CheckPhoneCodeSmsHandler extends Handler {

    final CheckPhoneCodeActivity activity;

    CheckPhoneCodeSmsHandler(CheckPhoneCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("smsHandler 执行了.....");
    }

}

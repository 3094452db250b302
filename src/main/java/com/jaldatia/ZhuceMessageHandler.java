/*
 * Handler tied to ZhuceActivity; each message goes to the base Handler and then to a switch with
 * only a default case, so it triggers no action.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

class ZhuceMessageHandler extends Handler {

    final ZhuceActivity activity;

    ZhuceMessageHandler(ZhuceActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }

}

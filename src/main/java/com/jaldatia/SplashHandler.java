/*
 * Handles messages for the start activity and acts only on what=2, the delayed message posted by
 * SplashDelayThread, by calling jumpToNextScreen. Every other code is ignored.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final StartActivity activity;

    SplashHandler(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestCode = msg.what;
        String resultString = (String) msg.obj;
        switch (requestCode) {
            case 2: {
                activity.jumpToNextScreen();
                break;
            }
            default: {
                break;
            }
        }
    }
}

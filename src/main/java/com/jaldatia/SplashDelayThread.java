/*
 * Schedules a what=2 message on the start activity's splashHandler, due three seconds later;
 * SplashHandler then moves on to the next screen.
 */
package com.jaldatia;

import android.os.Message;

class SplashDelayThread extends Thread {
    final StartActivity activity;

    SplashDelayThread(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 2;
        activity.splashHandler.sendMessageDelayed(msg, 3000);
    }
}

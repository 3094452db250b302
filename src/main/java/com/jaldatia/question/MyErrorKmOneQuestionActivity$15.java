/*
 * Timer task that posts message what 1 to the activity handler, which then moves to the next page
 * on its own thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class MyErrorKmOneQuestionActivity$15 extends TimerTask {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$15(MyErrorKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        //下一题
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}

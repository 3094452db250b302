/*
 * Timer task that posts message what 2, so the activity handler selects page num on its own
 * thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class MyErrorKmOneQuestionActivity$16 extends TimerTask {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$16(MyErrorKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}

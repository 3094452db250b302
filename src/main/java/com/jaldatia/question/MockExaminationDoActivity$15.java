/*
 * Timer task that sends message 2, asking the activity's handler to move viewFlow to page num
 * there rather than on the timer thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class MockExaminationDoActivity$15 extends TimerTask {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$15(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = 2;
        outer.handler.sendMessage(message);
    }
}

/*
 * Timer task that sends message 1 to the activity's handler, so the page advance runs through that
 * handler rather than directly on the timer thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class MockExaminationDoActivity$14 extends TimerTask {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$14(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = 1;

        outer.handler.sendMessage(message);
    }
}

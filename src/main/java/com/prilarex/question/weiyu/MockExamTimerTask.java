/*
 * Timer task that builds a fresh Message with code 2 on each run and sends it to exerciseHandler
 * from the timer thread.
 */
package com.prilarex.question.weiyu;

import android.os.Message;

import java.util.TimerTask;

class MockExamTimerTask extends TimerTask {
    private final WyMockExaminationDoActivity activity;
    MockExamTimerTask(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        activity.exerciseHandler.sendMessage(msg);
    }
}

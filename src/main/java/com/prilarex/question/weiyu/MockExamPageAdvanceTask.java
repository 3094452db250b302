/*
 * Timer task that builds a fresh Message with code 1 on each run and sends it to exerciseHandler
 * from the timer thread.
 */
package com.prilarex.question.weiyu;

import android.os.Message;

import java.util.TimerTask;

class MockExamPageAdvanceTask extends TimerTask {
    private final WyMockExaminationDoActivity activity;
    MockExamPageAdvanceTask(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.exerciseHandler.sendMessage(msg);
    }
}

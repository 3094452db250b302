/*
 * Handler that drops every message reaching handleMessage; posted Runnables still run, since
 * Handler executes them without calling handleMessage.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;

class MockExamNoopHandler extends Handler {
    private final WyMockExaminationDoActivity activity;
    MockExamNoopHandler(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        // ignores all messages
    }
}

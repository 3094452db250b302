/*
 * Handler whose handleMessage is empty, so any message sent to it has no effect.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class MockExaminationDoActivity$3 extends Handler {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$3(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void handleMessage(Message msg) {

    }
}

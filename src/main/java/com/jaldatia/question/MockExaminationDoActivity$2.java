/*
 * Handler for timed page moves. Message 1 advances one page, 2 jumps to page num, and 3 lets touch
 * through again; other codes are ignored.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class MockExaminationDoActivity$2 extends Handler {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$2(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // The counter shows num + 1, so num 4 of 100 questions reads "5/100". Cancelling timer
            // afterwards stops the task that sent this message.
            outer.tvNum.setText(outer.num + 1 + "/" + outer.examinations.size());
            outer.viewFlow.setSelection(outer.currentPosition + 1);
            outer.timer.cancel();
            break;
        case 2:
            outer.viewFlow.setSelection(outer.num);
            outer.timer.cancel();
            break;
        case 3:
            outer.mCanTouch = true;
            break;
        default:
            break;
        }
    }
}

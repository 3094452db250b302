/*
 * Handler that acts on integer codes. Code 1 moves the viewFlow one page past po and updates the
 * counter, code 2 reselects page po, and both cancel the shared timer. Code 3 sets isLocked, and
 * other codes are ignored.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;

class MockExamMessageHandler extends Handler {
    private final WyMockExaminationDoActivity activity;
    MockExamMessageHandler(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // sent by MockExamPageAdvanceTask
                // po + 1 is added as ints before the string is joined, so po 4 with 20 questions
                // reads "5/20".
                activity.tvNum.setText(activity.po + 1 + "/" + activity.suallarModelList.size());
                activity.viewFlow.setSelection(activity.po + 1);
                activity.timer.cancel();
                break;
            case 2: // sent by MockExamTimerTask
                activity.viewFlow.setSelection(activity.po);
                activity.timer.cancel();
                break;
            case 3:
                activity.isLocked = true;
                break;
        }
    }
}

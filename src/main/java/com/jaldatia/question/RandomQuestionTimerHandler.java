/*
 * Dispatches messages on the activity's handler by their what code. Code 3 sets mCanTouch to true.
 * Code 1 updates the counter and advances the flow one page past currentPosition. Code 2 returns
 * the flow to num. Any other code does nothing.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class RandomQuestionTimerHandler extends Handler {
    RandomQuestionTimerHandler(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Timer timer = null;
        // A Timer sent in obj is cancelled after case 1 or 2. A null or non-Timer obj leaves timer
        // null, so nothing is cancelled.
        if (msg.obj instanceof Timer) {
            timer = (Timer) msg.obj;
        }
        switch (what) {
            case 3:
                activity.mCanTouch = true;
                break;

            case 1:
                // The counter is built from num, not currentPosition; with num 4 and 20 questions
                // it reads "5/20".
                activity.tvNum.setText(new StringBuilder(String.valueOf(activity.num + 1)).append("/").append(activity.examinations.size()).toString());
                activity.viewFlow.setSelection(activity.currentPosition + 1);
                if (timer != null) {
                    timer.cancel();
                }
                break;

            case 2:
                activity.viewFlow.setSelection(activity.num);
                if (timer != null) {
                    timer.cancel();
                }
                break;

        }
    }
}

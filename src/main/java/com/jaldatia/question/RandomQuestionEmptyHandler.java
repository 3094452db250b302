/*
 * A Handler that ignores every message it receives and only holds a reference to the activity.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class RandomQuestionEmptyHandler extends Handler {
    RandomQuestionEmptyHandler(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void handleMessage(Message msg) {
    }
}

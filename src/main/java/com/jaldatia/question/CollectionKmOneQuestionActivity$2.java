/*
 * A Handler bound to the activity whose handleMessage has an empty body, so every message sent to
 * it is discarded.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class CollectionKmOneQuestionActivity$2 extends Handler {
    final CollectionKmOneQuestionActivity activity;

    CollectionKmOneQuestionActivity$2(CollectionKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
    }
}

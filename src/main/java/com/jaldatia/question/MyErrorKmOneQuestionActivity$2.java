/*
 * Handler whose handleMessage drops every message without acting on it or calling the superclass
 * method.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class MyErrorKmOneQuestionActivity$2 extends Handler {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$2(MyErrorKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

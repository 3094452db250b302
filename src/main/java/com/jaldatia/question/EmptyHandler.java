/*
 * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that creates
 * it.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

// Handler that ignores every message it receives.

class EmptyHandler extends Handler {
    
    private final SpecialPracticeQuestionActivity activity;
    
    EmptyHandler(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
    }
}

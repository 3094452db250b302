/*
 * When the timer fires, posts what = 2 to the activity's handler. The work then runs on the
 * handler's thread, not the timer thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class SelectionTimerTask extends TimerTask {
    
    private final SpecialPracticeQuestionActivity activity;
    
    SelectionTimerTask(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}

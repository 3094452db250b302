/*
 * When the timer fires, posts a message with what = 1 to the activity's handler. Handling then
 * moves off the timer thread onto the handler's thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

// ----- Task timers -----

class ProgressTimerTask extends TimerTask {
    
    private final SpecialPracticeQuestionActivity activity;
    
    ProgressTimerTask(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}

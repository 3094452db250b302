package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

// ----- Message presentation handler -----
// Updates on-screen UI (page index label, ViewFlow selection, touch flag).

class ViewUpdateHandler extends Handler {
    
    private final SpecialPracticeQuestionActivity activity;
    
    ViewUpdateHandler(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgWhat = msg.what;
        
        // Only a Timer carried in msg.obj is cancelled after the update. Messages without one
        // still update the UI, but no timer is stopped.
        Timer timer = null;
        if(msg.obj instanceof Timer){
            timer = (Timer) msg.obj;
        }
        
        switch (msgWhat) {
        // Sent by ProgressTimerTask. The counter shows num + 1 over the list size, so num 4 of 50
        // shows "5/50". The page then moves one past currentPosition.
        case 1:
            // Update the "x/total" counter text.
            activity.tvNum.setText(new StringBuilder(String.valueOf(activity.num + 1)).append("/").append(activity.examinations.size()).toString());
            
            // Set the page position.
            activity.viewFlow.setSelection(activity.currentPosition+1);
            
            if(timer!=null){
                timer.cancel();
            }
            break;
        // Sent by SelectionTimerTask. This case uses num as the page index directly.
        case 2:
            // Scroll to the target page.
            activity.viewFlow.setSelection(activity.num);
            if(timer!=null){
                timer.cancel();
            }
            break;
        case 3:
            // Time to allow the next tap.
            activity.mCanTouch=true;
            break;
        default:
            break;
        }
    }
    
}

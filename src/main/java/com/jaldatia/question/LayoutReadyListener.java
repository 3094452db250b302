/*
 * On global layout passes, reads the top inset of the window's visible display frame and gives the
 * drag image view the remaining screen height and the full window width.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SpecialPracticeQuestionActivity activity;

    LayoutReadyListener(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A state_height of 0 means the inset has not been measured, so this runs once. If
        // frame.top is itself 0, it runs again on later passes. For example, 1920 − 72 gives a
        // height of 1848.
        if(activity.state_height==0){  
            Rect frame = new Rect();  
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
            activity.state_height = frame.top;  
            activity.dragImageView.setScreen_H(activity.window_height-activity.state_height);  
            activity.dragImageView.setScreen_W(activity.window_width);  
        }  
    }

}

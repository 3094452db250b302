/*
 * Measures the status bar once, on the first layout pass. It then gives the drag image view the
 * full window width and the window height minus that bar.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class MyErrorKmOneQuestionActivity$14 implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$14(MyErrorKmOneQuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGlobalLayout() {
        // If r.top comes back 0, state_height stays 0 and this block runs again on every later
        // layout pass.
        if (activity.state_height == 0) {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            activity.state_height = r.top; //状态栏的高度
            activity.dragImageView.setScreen_H(activity.window_height - activity.state_height);
            activity.dragImageView.setScreen_W(activity.window_width);
        }
    }
}

/*
 * Layout callback that measures the status bar: it takes the top of the visible window frame as
 * state_height. It then gives dragImageView the remaining window height and the full width.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class MockExaminationDoActivity$13 implements ViewTreeObserver.OnGlobalLayoutListener {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$13(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void onGlobalLayout() {
        // The zero check stops the work once a non-zero top is stored. While frame.top stays 0,
        // the work repeats on every layout pass.
        if (outer.state_height == 0) {
            Rect frame = new Rect();
            outer.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            outer.state_height = frame.top;
            outer.dragImageView.setScreen_H(outer.window_height
                    - outer.state_height);
            outer.dragImageView.setScreen_W(outer.window_width);
        }
    }
}

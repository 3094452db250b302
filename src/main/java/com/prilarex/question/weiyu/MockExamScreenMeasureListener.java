/*
 * Layout listener that runs its work only while layoutX is still 0. It stores the visible frame's
 * top offset in layoutX and gives bigImageView the screen height minus that offset and the full
 * screen width.
 */
package com.prilarex.question.weiyu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class MockExamScreenMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WyMockExaminationDoActivity activity;
    MockExamScreenMeasureListener(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void onGlobalLayout() {
        // If the frame top is itself 0, layoutX stays 0 and the measurement repeats on every
        // layout pass.
        if (activity.layoutX == 0) {
            Rect drawRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(drawRect);
            activity.layoutX = drawRect.top;
            activity.bigImageView.setScreen_H(activity.screenHeight - activity.layoutX);
            activity.bigImageView.setScreen_W(activity.screenWidth);
        }
    }
}

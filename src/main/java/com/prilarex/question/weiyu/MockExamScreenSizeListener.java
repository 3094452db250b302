/*
 * Layout listener that records the visible frame's top offset in layoutX on the first pass where
 * layoutX is 0. It then sizes bigImageView to the remaining height and the full width.
 */
package com.prilarex.question.weiyu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class MockExamScreenSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WyMockExaminationDoActivity activity;
    MockExamScreenSizeListener(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void onGlobalLayout() {
        if (activity.layoutX == 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            activity.layoutX = frame.top;
            // For example, screenHeight 1920 with a 72-pixel top offset gives bigImageView a
            // height of 1848.
            activity.bigImageView.setScreen_H(activity.screenHeight - activity.layoutX);
            activity.bigImageView.setScreen_W(activity.screenWidth);
        }
    }
}

package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * layout listener that measures the status bar height once and sizes the drag image view
 *
 * 取得狀態欄高度並設定拖動圖片區域大小的監聽器
 */
class RandomQuestionKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    RandomQuestionKeyboardLayoutListener(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onGlobalLayout() {
        // A state_height of 0 means not measured yet. The first layout takes it from the frame
        // top, giving a drag height such as 1920 - 72 = 1848.
        if (activity.state_height == 0) {
            // 获取状况栏高度
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            activity.state_height = frame.top;
            activity.dragImageView.setScreen_H(activity.window_height - activity.state_height);
            activity.dragImageView.setScreen_W(activity.window_width);
        }
    }
}

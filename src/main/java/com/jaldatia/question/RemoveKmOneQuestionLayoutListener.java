/*
 * Global layout callback that reads the status bar height from the window's visible frame and
 * gives the drag image view its usable width and height.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

// 确定window的高度
class RemoveKmOneQuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionLayoutListener(
			RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	public void onGlobalLayout() {
		// A state_height of 0 means it has not been measured yet; if frame.top also comes back 0,
		// this block runs again on the next layout pass.
		if (activity.state_height == 0) {
			// 获取状况栏高度
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			activity.state_height = frame.top;

			// The height excludes the status bar, e.g. a window_height of 1920 and a frame top of
			// 72 give 1848.
			activity.dragImageView.setScreen_H(activity.window_height
					- activity.state_height);
			activity.dragImageView.setScreen_W(activity.window_width);
		}
	}
}

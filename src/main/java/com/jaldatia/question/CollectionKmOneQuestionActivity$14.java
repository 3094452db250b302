/*
 * Measures the window once on layout: the top of the visible display frame becomes state_height.
 * The drag image view then gets the screen height minus that offset, plus the full width.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class CollectionKmOneQuestionActivity$14 implements ViewTreeObserver.OnGlobalLayoutListener {

	CollectionKmOneQuestionActivity activity;

	CollectionKmOneQuestionActivity$14(CollectionKmOneQuestionActivity args) {
		activity = args;
	}

	@Override
	public void onGlobalLayout() {
		// While state_height is still 0 this runs on every layout, so a measured top of 0 is
		// measured again next time.
		if (activity.state_height == 0) {
			Rect localRect = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(localRect);
			activity.state_height = localRect.top;
			// For example, window_height 1920 and a top of 72 give a drag area height of 1848.
			activity.dragImageView
					.setScreen_H(activity.window_height - activity.state_height);
			activity.dragImageView.setScreen_W(activity.window_width);
		}
	}
}

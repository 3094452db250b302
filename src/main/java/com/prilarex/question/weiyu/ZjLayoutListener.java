/*
 * On the first layout pass, takes the top of the visible window frame and sizes the big image view
 * to the display width and the display height minus that top. pendingPosition serves as the done
 * marker, so passes after a non-zero value skip the work, while a top of 0 repeats the
 * measurement.
 */
package com.prilarex.question.weiyu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ZjLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WyZjQuestionActivity activity;

	ZjLayoutListener(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	@Override
	public void onGlobalLayout() {
		if (this.activity.pendingPosition == 0) {
			Rect rect = new Rect();
			this.activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			this.activity.pendingPosition = rect.top;
			this.activity.bigImageView.setScreen_H(this.activity.displayHeight
					- this.activity.pendingPosition);
			this.activity.bigImageView.setScreen_W(this.activity.displayWidth);
		}
	}

}

/*
 * Measures the top of the visible window frame on the first layout pass, stores it in
 * pendingPosition, and gives bigImageView the display width and the display height minus that top.
 * A non-zero pendingPosition makes later passes skip the work.
 */
package com.prilarex.question.weiyu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ZjSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WyZjQuestionActivity activity;

	ZjSizeLayoutListener(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}
	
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

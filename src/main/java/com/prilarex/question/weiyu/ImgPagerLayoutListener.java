/*
 * On the first global layout, reads the top of the visible window frame and gives the drag image
 * view the screen width and the screen height minus that top. pendingOffset doubles as the done
 * marker, so once it is non-zero later layouts skip the work; a top of 0 repeats the measurement
 * on each layout.
 */
package com.prilarex.question.weiyu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ImgPagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WyQuestionImgsPagerActivity activity;

	ImgPagerLayoutListener(WyQuestionImgsPagerActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		if (this.activity.pendingOffset == 0) {
			Rect rect = new Rect();
			this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			this.activity.pendingOffset = rect.top;
			this.activity.dragImageView.setScreen_H(this.activity.screenHeight - this.activity.pendingOffset);
			this.activity.dragImageView.setScreen_W(this.activity.screenWidth);
		}
	}

}

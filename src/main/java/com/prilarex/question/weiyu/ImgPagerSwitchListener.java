/*
 * After each page switch, stores the zero-based index and the one-based position and shows the
 * position against the image count on the go button. For example, index 2 of 10 images shows
 * "3/10".
 */
package com.prilarex.question.weiyu;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class ImgPagerSwitchListener implements ViewFlow.ViewSwitchListener {
	final WyQuestionImgsPagerActivity activity;

	ImgPagerSwitchListener(WyQuestionImgsPagerActivity activity) {
		this.activity = activity;
	}

	public void onSwitched(View view, int position) {
		this.activity.currentPosition = (position + 1);
		this.activity.currentIndex = position;
		this.activity.goButton.setText(this.activity.currentPosition + "/" + this.activity.imgList.size());
	}

}

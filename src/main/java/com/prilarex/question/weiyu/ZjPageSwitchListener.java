/*
 * On every page change, records the new index, shows a one-based counter such as "3/20" for index
 * 2, and stops any video left from the previous page.
 */
package com.prilarex.question.weiyu;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class ZjPageSwitchListener implements ViewFlow.ViewSwitchListener {
	final WyZjQuestionActivity activity;

	ZjPageSwitchListener(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	@Override
	public void onSwitched(View view, int position) {
		activity.currentIndex = position;
		activity.numberText.setText(String.valueOf(1 + position) + "/"
				+ activity.list.size());
		
        // The pending status checker is removed first so that it does not run against a video that
        // is about to be stopped.
        if (activity.videoHandler != null && activity.videoStatusChecker != null) {
            activity.videoHandler.removeCallbacks(activity.videoStatusChecker);
        }
        
        // Only a playing video is hidden and stopped, while the video layout is hidden whenever it
        // exists; every step checks for null first.
        if (activity.videoView!= null && activity.videoView.isPlaying()) {
        	activity.videoView.setVisibility(View.GONE);
        	activity.videoView.stopPlayback();
        }
        if(activity.videoLayout != null){
        	activity.videoLayout.setVisibility(View.GONE);
        }
	}

}

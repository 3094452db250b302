/*
 * Runs each time the page flow settles on a page. It first tears down video state left from the
 * previous page, then records the new position and updates the counter. Last, it sets up the new
 * page's collect state, choices and video from its ExaminationPaperModel.
 */
package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

class MyErrorKmOneQuestionActivity$3 implements ViewFlow.ViewSwitchListener {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$3(MyErrorKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View view, int position) {

        activity.currentView = view;
        // Removing the pending thread callback keeps a video start queued for the previous page
        // from firing after the switch.
        if (activity.startVideoHandler1 != null && activity.thread != null) {
            activity.startVideoHandler1.removeCallbacks(activity.thread);
        }
        // Playback is stopped and hidden only when a video is actually playing; an idle view is
        // left as it is.
        if (activity.videoView1 != null && activity.videoView1.isPlaying()) {
            activity.videoView1.setVisibility(View.GONE);
            activity.videoView1.stopPlayback();
        }
        if (activity.relativeLayout != null) {
            activity.relativeLayout.setVisibility(View.GONE);
        }
        // Must be set before the page setup below, because the size buttons in $7 to $9 reselect
        // this position.
        activity.currentPosition = position;
        // The counter is one-based: position 0 of 12 questions shows "1/12".
        activity.tvNum.setText((position + 1) + "/"
                + activity.examinations.size());
        activity.getViewStatus(view);
        if (activity.examinations != null) {
            ExaminationPaperModel model = activity.examinations
                    .get(position);
            activity
                    .collected(model);
            activity.initMuchChoice(view, model);
            activity.initVideoView(view, model
                    .getVideo());
            activity.isShowMp4(view);
        }
    }
}

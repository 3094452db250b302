/*
 * Runs each time the question flow lands on a page. It cancels the previous page's pending video
 * callback and playback, then records the new view and position and updates the counter. Finally
 * it refreshes status, collected state, choices and video from the question at that position.
 */
package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

/**
 * view change listener for question flow
 *
 * 題目翻頁的監聽器
 */
class RandomQuestionViewSwitchListener implements ViewFlow.ViewSwitchListener {
    RandomQuestionViewSwitchListener(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onSwitched(View view, int position) {
        // if next page change
        activity.currentView = view;
        // Both the handler and the runnable must exist, so a switch before any video was scheduled
        // skips the removal.
        if (activity.startVideoHandler1 != null && activity.thread != null) {
            activity.startVideoHandler1.removeCallbacks(activity.thread);
        }
        if (activity.relativeLayout != null) {
            activity.relativeLayout.setVisibility(View.GONE);
        }
        // Only a video that is still playing is hidden and stopped; a stopped one keeps its
        // visibility.
        if (activity.videoView1 != null && activity.videoView1.isPlaying()) {
            activity.videoView1.setVisibility(View.GONE);
            activity.videoView1.stopPlayback();
        }
        activity.currentPosition = position;
        // Position is zero based, so page 0 of 12 questions shows "1/12".
        activity.tvNum.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(activity.examinations.size())
                .toString());

        activity.getViewStatus(view);// get status
        if (activity.examinations != null) {
            // The flow position doubles as the index into examinations, so page order must match
            // list order.
            ExaminationPaperModel examinationPaperModel = activity.examinations.get(position);
            activity.collected(examinationPaperModel);
            activity.initMuchChoice(view, examinationPaperModel);// init choice

            activity.initVideoView(view, examinationPaperModel.getVideo());// init video

            activity.isShowMp4(view);

        }
    }
}

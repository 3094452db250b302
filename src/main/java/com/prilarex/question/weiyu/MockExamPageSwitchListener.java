package com.prilarex.question.weiyu;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class MockExamPageSwitchListener implements ViewFlow.ViewSwitchListener {
    private final WyMockExaminationDoActivity activity;
    MockExamPageSwitchListener(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void onSwitched(View view, int position) {
        activity.currentIndex = position;
        activity.pageNumText.setText((position + 1) + "/" + activity.questionList.size());
        // Leaving a page cancels the pending video check and hides the video, so the old page's
        // clip does not carry over.
        if (activity.videoHandler != null && activity.videoCheckTask != null) {
            activity.videoHandler.removeCallbacks(activity.videoCheckTask);
        }
        // Playback is stopped only while playing. videoLayout is hidden whenever it exists.
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.setVisibility(View.GONE);
            activity.videoView.stopPlayback();
        }
        if (activity.videoLayout != null) {
            activity.videoLayout.setVisibility(View.GONE);
        }
    }
}

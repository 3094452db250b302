/*
 * Page-switch listener that stores the new index in po, refreshes the one-based counter and stops
 * video from the previous page. Pending video checks are removed, a playing video view is hidden
 * and stopped, and the video layout is hidden.
 */
package com.prilarex.question.weiyu;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class MockExamPageSwitchListener implements ViewFlow.ViewSwitchListener {
    private final WyMockExaminationDoActivity activity;
    MockExamPageSwitchListener(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void onSwitched(View view, int position) {
        activity.po = position;
        activity.tvNum.setText((position + 1) + "/" + activity.suallarModelList.size());
        if (activity.videoHandler != null && activity.videoCheckruiHandler != null) {
            activity.videoHandler.removeCallbacks(activity.videoCheckruiHandler);
        }
        // A video view that exists but is not playing keeps its visibility; only the layout below
        // is hidden.
        if (activity.myVideoView != null && activity.myVideoView.isPlaying()) {
            activity.myVideoView.setVisibility(View.GONE);
            activity.myVideoView.stopPlayback();
        }
        if (activity.myVideoLayout != null) {
            activity.myVideoLayout.setVisibility(View.GONE);
        }
    }
}

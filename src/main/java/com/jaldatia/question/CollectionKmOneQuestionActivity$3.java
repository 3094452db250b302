/*
 * Resets and rebuilds the page state each time the pager settles on a new question. First it stops
 * video work from the previous page: it removes the pending start callback, stops any video that
 * is playing and hides the layout. Then it records the view and position, updates the counter and
 * fills in the new question.
 */
package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

class CollectionKmOneQuestionActivity$3 implements ViewFlow.ViewSwitchListener {
    final CollectionKmOneQuestionActivity activity;

    CollectionKmOneQuestionActivity$3(CollectionKmOneQuestionActivity activity) {
        this.activity = activity;
    }

    public void onSwitched(View view, int position) {
        activity.currentView = view;
        // Both the handler and the runnable must exist before the pending callback can be removed.
        if ((activity.startVideoHandler1 != null) && (activity.thread != null)) {
            activity.startVideoHandler1.removeCallbacks(activity.thread);
        }
        if (activity.videoView1 != null && activity.videoView1.isPlaying()) {
            activity.videoView1.setVisibility(View.GONE);
            activity.videoView1.stopPlayback();
        }
        if (activity.relativeLayout != null) {
            activity.relativeLayout.setVisibility(View.GONE);
        }
        activity.currentPosition = position;
        // The counter is 1-based, so position 0 of 20 shows "1/20".
        activity.tvNum.setText(position + 1 + "/" + activity.examinations.size());
        activity.getViewStatus(view);
        if (activity.examinations != null) {
            // The model's order in examinations must match the pager's positions, because the
            // model is looked up by position.
            ExaminationPaperModel model = activity.examinations.get(position);
            activity.collected(model);
            activity.initMuchChoice(view, model);
            activity.initVideoView(view, model.getVideo());
            activity.isShowMp4(view);
        }
    }
}

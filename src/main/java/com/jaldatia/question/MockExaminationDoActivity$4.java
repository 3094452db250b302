/*
 * Page-change listener for viewFlow. On each switch it posts an adapter refresh, stores the new
 * position and updates the counter. It then stops video left from the previous question and loads
 * the new question's collected state, error view, answer choices and video.
 */
package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

/**
 * 跳页
 */
class MockExaminationDoActivity$4 implements ViewFlow.ViewSwitchListener {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$4(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void onSwitched(View view, int position) {

        outer.runOnUiThread(new MockExaminationDoActivity$4$1(this));
        outer.currentPosition = position;
        // Position is zero-based, so page 0 of 100 shows "1/100".
        outer.tvNum.setText((position + 1) + "/" + outer.examinations.size());
        if (outer.startVideoHandler1 != null && outer.thread != null) {

            // Removes a video start that was posted for the previous page, so it cannot start on
            // the new one.
            outer.startVideoHandler1.removeCallbacks(outer.thread);

        }
        if (outer.videoView1 != null && outer.videoView1.isPlaying()) {
            outer.videoView1.setVisibility(View.GONE);
            outer.videoView1.stopPlayback();
        }
        if (outer.relativeLayout != null) {
            outer.relativeLayout.setVisibility(View.GONE);
        }

        if (null != outer.examinations) {
            // get throws when position is outside the list, so viewFlow's page count must match
            // examinations.
            ExaminationPaperModel model = outer.examinations.get(position);
            outer.collected(model);
            outer.lookErrorQuestion(); // 查看错题
            outer.initMuchChoice(outer.currentPosition, model);

            outer.isShowMp4(outer.currentPosition); // 显示mp4

        }

    }

}

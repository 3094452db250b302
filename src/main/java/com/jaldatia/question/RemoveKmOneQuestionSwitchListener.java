/*
 * Runs each time the ViewFlow settles on a new question. It halts any playing video and hides the
 * video layout, then records the new position and updates the counter. Finally it lets the
 * activity set the collection state, multiple-choice controls and list-or-video view for that
 * question's model.
 */
package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

class RemoveKmOneQuestionSwitchListener implements ViewFlow.ViewSwitchListener {
	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionSwitchListener(
			RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	/**
	 * 每个屏幕切换监听
	 *  @param view 当前选中的视图
	 *  @param position 选中图像的位置
	 */
	public void onSwitched(View view, int position) {
		// The pending thread runnable is removed from startVideoHandler1 first, so it cannot fire
		// for the page being left.
		if (activity.startVideoHandler1 != null && activity.thread != null) {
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
		// The counter is one-based: position 0 of 50 questions shows "1/50".
		activity.tvNum.setText((position + 1) + "/"
				+ activity.examinations.size());
		activity.getViewStatus(view);
		if (activity.examinations != null) {
			ExaminationPaperModel examinationPaperModel = activity.examinations
					.get(position);

			/** 设置该题的收藏状态 */
			activity.collected(examinationPaperModel);

			/** 初始化多选题相关控件 */
			activity.initMuchChoice(view, examinationPaperModel);

			/** 决定显示列表还是视频 */
			activity.isShowMp4(view);

		}
	}
}

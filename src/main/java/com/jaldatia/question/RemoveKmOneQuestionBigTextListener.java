/*
 * Click handler for the big text-size option: it passes size index 2 and the three size labels to
 * QuestionViewUtils.setTextColor, re-applies layout sizes to the activity's holder, refreshes the
 * adapter, then reselects currentPosition so the ViewFlow stays on the current question.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

class RemoveKmOneQuestionBigTextListener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final TextView small;
	private final TextView nomal;
	private final TextView big;

	RemoveKmOneQuestionBigTextListener(
			RemoveKmOneQuestionActivity topActivity, TextView small,
			TextView nomal, TextView big) {
		this.activity = topActivity;
		this.small = small;
		this.nomal = nomal;
		this.big = big;
	}

	@Override
	public void onClick(View v) {
		QuestionViewUtils.setTextColor(activity.mContext, 2, small, nomal, big);
		QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
		activity.adapter.notifyDataSetChanged();
		activity.viewFlow.setSelection(activity.currentPosition);
	}
}

/*
 * Font-size option that passes index 2 and the three size labels to
 * QuestionViewUtils.setTextColor. It then resizes the holder's layout and redraws the question
 * pages.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

class CollectionKmOneQuestionActivity$9 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final TextView small;
	private final TextView normal;
	private final TextView big;

	CollectionKmOneQuestionActivity$9(CollectionKmOneQuestionActivity activity,
			TextView small, TextView normal, TextView big) {
		this.activity = activity;
		this.small = small;
		this.normal = normal;
		this.big = big;
	}

	public void onClick(View v) {
		QuestionViewUtils.setTextColor(activity.mContext, 2, small, normal, big);
		QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
		// Refreshing the adapter rebuilds the pages, and selecting currentPosition again keeps the
		// user on the question they were reading.
		activity.adapter.notifyDataSetChanged();
		activity.viewFlow.setSelection(activity.currentPosition);
	}
}

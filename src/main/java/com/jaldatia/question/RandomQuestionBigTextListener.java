/*
 * Handles a click on the large text option by passing size index 2 (small and normal use 0 and 1)
 * with the three size labels to QuestionViewUtils.setTextColor. It then reapplies layout sizes to
 * the activity's holder and refreshes the adapter.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

/**
 * on big text size toggle click listener
 *
 * 點擊大字型方塊的監聽器
 */
class RandomQuestionBigTextListener implements View.OnClickListener {
    private final TextView small;
    private final TextView nomal;
    private final TextView big;

    RandomQuestionBigTextListener(RandomQuestionActivity parent, TextView small, TextView nomal, TextView big) {
        activity = parent;
        this.small = small;
        this.nomal = nomal;
        this.big = big;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View v) {
        QuestionViewUtils.setTextColor(activity.mContext, 2, small, nomal, big);
        QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
        activity.adapter.notifyDataSetChanged();
        // Rebuilding the pages can move the flow, so this reselects currentPosition to keep the
        // reader on the same question.
        activity.viewFlow.setSelection(activity.currentPosition);
    }
}

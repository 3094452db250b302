/*
 * Applies text-size choice 1 when clicked. It passes that index and the small, normal and big
 * option labels to QuestionViewUtils.setTextColor, recomputes the holder layout with
 * initLayoutSize, then refreshes the adapter's pages.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

class NormalTextClickListener implements View.OnClickListener {
    
    private final SpecialPracticeQuestionActivity activity;
    private final TextView small, nomal, big;
    
    NormalTextClickListener(SpecialPracticeQuestionActivity activity, TextView small, TextView nomal, TextView big) {
        this.activity = activity;
        this.small = small;
        this.nomal = nomal;
        this.big = big;
    }
    
    @Override
    public void onClick(View v) {

        // Set text size.
        QuestionViewUtils.setTextColor(activity.mContext, 1, small, nomal, big);
        QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
        activity.adapter.notifyDataSetChanged();
        // Re-selects currentPosition so the same question stays on screen after the refresh.
        activity.viewFlow.setSelection(activity.currentPosition);
    }
    
}

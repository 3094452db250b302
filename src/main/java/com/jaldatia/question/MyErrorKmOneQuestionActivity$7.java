/*
 * Small size button: passes index 0 to QuestionViewUtils.setTextColor with the three size labels
 * and reapplies layout sizes to the activity holder. It then rebinds the adapter and reselects the
 * current page so the same question stays shown.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

class MyErrorKmOneQuestionActivity$7 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final TextView small;
    private final TextView nomal;
    private final TextView big;

    MyErrorKmOneQuestionActivity$7(MyErrorKmOneQuestionActivity activity, TextView small, TextView nomal, TextView big) {
        this.activity = activity;
        this.small = small;
        this.nomal = nomal;
        this.big = big;
    }

    @Override
    public void onClick(View v) {
        QuestionViewUtils.setTextColor(activity.mContext, 0, small, nomal, big);
        QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
        // notifyDataSetChanged makes pages already built bind again, so they pick up the new size.
        activity.adapter.notifyDataSetChanged();
        activity.viewFlow.setSelection(activity.currentPosition);
    }
}

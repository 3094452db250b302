/*
 * Flips activity.type1, the next-question setting, between "1" and "0" and shows table_on for "1"
 * or table_off for "0". The change stays in memory until the save listener writes it.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

/**
 * on toggle click listener for next question toggle
 *
 * 點擊下一題開關的監聽器
 */
class RandomQuestionType1ToggleListener implements View.OnClickListener {
    private final ImageView imageViewNext;

    RandomQuestionType1ToggleListener(RandomQuestionActivity parent, ImageView imageView1) {
        activity = parent;
        this.imageViewNext = imageView1;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View v) {
        // Any value other than "1", including null, counts as off and switches to "1".
        if ("1".equals(activity.type1)) {
            imageViewNext.setBackgroundResource(R.drawable.table_off);
            activity.type1 = "0";
        } else {
            imageViewNext.setBackgroundResource(R.drawable.table_on);
            activity.type1 = "1";
        }
    }
}

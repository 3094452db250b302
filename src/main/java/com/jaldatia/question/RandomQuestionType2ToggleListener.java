/*
 * Flips activity.type2, the explanation setting, between "1" and "0", with table_on showing "1"
 * and table_off showing "0". The save listener persists it.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

/**
 * on toggle click listener for explain toggle
 *
 * 點擊解析開關的監聽器
 */
class RandomQuestionType2ToggleListener implements View.OnClickListener {
    private final ImageView imageViewExplain;

    RandomQuestionType2ToggleListener(RandomQuestionActivity parent, ImageView imageView2) {
        activity = parent;
        this.imageViewExplain = imageView2;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View v) {
        // A null or unexpected value is treated as off, so a click turns it on.
        if ("1".equals(activity.type2)) {// 显示解析
            imageViewExplain.setBackgroundResource(R.drawable.table_off);
            activity.type2 = "0";
        } else {
            imageViewExplain.setBackgroundResource(R.drawable.table_on);
            activity.type2 = "1";
        }
    }
}

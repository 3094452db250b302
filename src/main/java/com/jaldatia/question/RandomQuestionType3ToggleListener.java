/*
 * Flips activity.type3, the sound setting, between "1" and "0" and swaps the toggle image to
 * match. Nothing is stored until the save listener runs.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

/**
 * on toggle click listener for sound toggle
 *
 * 點擊聲音開關的監聽器
 */
class RandomQuestionType3ToggleListener implements View.OnClickListener {
    private final ImageView imageViewSound;

    RandomQuestionType3ToggleListener(RandomQuestionActivity parent, ImageView imageView3) {
        activity = parent;
        this.imageViewSound = imageView3;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View v) {
        // Only an exact "1" counts as on; any other value switches to "1".
        if ("1".equals(activity.type3)) {// 播放聲音
            imageViewSound.setBackgroundResource(R.drawable.table_off);
            activity.type3 = "0";
        } else {
            imageViewSound.setBackgroundResource(R.drawable.table_on);
            activity.type3 = "1";
        }
    }
}

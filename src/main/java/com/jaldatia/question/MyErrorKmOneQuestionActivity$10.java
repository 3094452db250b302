/*
 * Toggles the type1 setting kept on the activity and flips the tapped icon between table_on and
 * table_off. The change stays in memory until the save handler in $13 writes it out.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class MyErrorKmOneQuestionActivity$10 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final ImageView imageViewNext;

    MyErrorKmOneQuestionActivity$10(MyErrorKmOneQuestionActivity activity, ImageView imageViewNext) {
        this.activity = activity;
        this.imageViewNext = imageViewNext;
    }

    @Override
    public void onClick(View v) {
        // A null type1 fails this check, so it is switched on to "1".
        if ("1".equals(activity.type1)) {
            imageViewNext.setBackgroundResource(R.drawable.table_off);
            activity.type1 = "0";
        } else {
            imageViewNext.setBackgroundResource(R.drawable.table_on);
            activity.type1 = "1";
        }
    }
}

/*
 * Toggles the type3 setting kept on the activity and swaps the sound icon between table_on and
 * table_off. The value is written out only when the save handler in $13 runs.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class MyErrorKmOneQuestionActivity$12 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final ImageView imageViewSound;

    MyErrorKmOneQuestionActivity$12(MyErrorKmOneQuestionActivity activity, ImageView imageViewSound) {
        this.activity = activity;
        this.imageViewSound = imageViewSound;
    }

    @Override
    public void onClick(View v) {
        // A null type3 fails this check, so it is switched on to "1".
        if ("1".equals(activity.type3)) {
            imageViewSound.setBackgroundResource(R.drawable.table_off);
            activity.type3 = "0";
        } else {
            imageViewSound.setBackgroundResource(R.drawable.table_on);
            activity.type3 = "1";
        }
    }
}

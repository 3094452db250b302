/*
 * Toggles the type2 setting kept on the activity and swaps the explain icon between table_on and
 * table_off. The change is held only in the field until the save handler in $13 writes it.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class MyErrorKmOneQuestionActivity$11 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final ImageView imageViewExplain;

    MyErrorKmOneQuestionActivity$11(MyErrorKmOneQuestionActivity activity, ImageView imageViewExplain) {
        this.activity = activity;
        this.imageViewExplain = imageViewExplain;
    }

    @Override
    public void onClick(View v) {
        // A null type2 is treated as off and becomes "1".
        if ("1".equals(activity.type2)) {
            imageViewExplain.setBackgroundResource(R.drawable.table_off);
            activity.type2 = "0";
        } else {
            imageViewExplain.setBackgroundResource(R.drawable.table_on);
            activity.type2 = "1";
        }
    }
}

/*
 * Each click flips activity.type1 between "1" and "0" and shows the matching switch image on
 * imageViewNext. The value stays in the field until SaveSettingsClickListener writes it to
 * preferences.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class Type1ToggleListener implements View.OnClickListener {

    private final SpecialPracticeQuestionActivity activity;
    private final ImageView imageViewNext;

    Type1ToggleListener(SpecialPracticeQuestionActivity activity, ImageView imageViewNext) {
        this.activity = activity;
        this.imageViewNext = imageViewNext;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1", null included, counts as off and is switched on.
        if("1".equals(activity.type1)){
            imageViewNext.setBackgroundResource(R.drawable.table_off);
            activity.type1="0";
        }else{
            imageViewNext.setBackgroundResource(R.drawable.table_on);
            activity.type1="1";
        }
    }
}

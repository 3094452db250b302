/*
 * Each click flips activity.type2 between "1" and "0" and shows the matching switch image on
 * imageViewExplain. The value is kept only in the field until SaveSettingsClickListener stores it.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class Type2ToggleListener implements View.OnClickListener {

    private final SpecialPracticeQuestionActivity activity;
    private final ImageView imageViewExplain;

    Type2ToggleListener(SpecialPracticeQuestionActivity activity, ImageView imageViewExplain) {
        this.activity = activity;
        this.imageViewExplain = imageViewExplain;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1", null included, is treated as off and becomes "1".
        if("1".equals(activity.type2)){
            imageViewExplain.setBackgroundResource(R.drawable.table_off);
            activity.type2="0";
        }else{
            imageViewExplain.setBackgroundResource(R.drawable.table_on);
            activity.type2="1";
        }
    }
}

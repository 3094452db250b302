/*
 * Each click flips activity.type3 between "1" and "0" and shows the matching switch image on
 * imageViewSound. The value is kept only in the field until SaveSettingsClickListener stores it.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class Type3ToggleListener implements View.OnClickListener {

    private final SpecialPracticeQuestionActivity activity;
    private final ImageView imageViewSound;

    Type3ToggleListener(SpecialPracticeQuestionActivity activity, ImageView imageViewSound) {
        this.activity = activity;
        this.imageViewSound = imageViewSound;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1", null included, is treated as off and becomes "1".
        if("1".equals(activity.type3)){
            imageViewSound.setBackgroundResource(R.drawable.table_off);
            activity.type3="0";
        }else{
            imageViewSound.setBackgroundResource(R.drawable.table_on);
            activity.type3="1";
        }
    }
}

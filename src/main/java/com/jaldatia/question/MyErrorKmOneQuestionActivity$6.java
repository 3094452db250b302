/*
 * Switches between the two practice display modes. It flips model1, stores the new value under
 * "model" in the "pritice_model" group and swaps the icon. It then restyles the bottom bar and
 * makes the adapter rebind its pages.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

class MyErrorKmOneQuestionActivity$6 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final ImageView day_of_night;

    MyErrorKmOneQuestionActivity$6(MyErrorKmOneQuestionActivity activity, ImageView day_of_night) {
        this.activity = activity;
        this.day_of_night = day_of_night;
    }

    @Override
    public void onClick(View v) {
        // Only an exact "0" takes this branch; null or any other value is handled as the other
        // mode and reset to "0".
        if ("0".equals(activity.model1)) {
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "1");
            day_of_night.setBackgroundResource(R.drawable.table_off);
            activity.model1 = "1";
            // model1 is already updated here, so the restyle and the adapter refresh both run with
            // the new mode in place.
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();

        } else {
            activity.model1 = "0";
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "0");
            day_of_night.setBackgroundResource(R.drawable.table_on);
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();

        }
    }
}

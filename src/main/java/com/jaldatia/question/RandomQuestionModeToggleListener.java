/*
 * Switches the day/night practice mode between "0" and "1". It stores the new value under key
 * "model" in the "pritice_model" preferences, swaps the toggle image, updates activity.model1,
 * calls setButtomStyle and refreshes the adapter.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

/**
 * on day & night mode toggle click listener
 *
 * 點擊日夜模式的監聽器
 */
class RandomQuestionModeToggleListener implements View.OnClickListener {
    private final ImageView day_of_night;

    RandomQuestionModeToggleListener(RandomQuestionActivity parent, ImageView imageView) {
        activity = parent;
        this.day_of_night = imageView;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View v) {
        // Any value other than "0", including null, takes the else branch and becomes "0". Mode
        // "1" is paired with table_off and mode "0" with table_on.
        if ("0".equals(activity.model1)) {
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "1");
            day_of_night.setBackgroundResource(R.drawable.table_off);
            activity.model1 = "1";
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.model1 = "0";
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "0");
            day_of_night.setBackgroundResource(R.drawable.table_on);
            // In both branches model1 is set before setButtomStyle and the adapter refresh run.
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();
        }

    }
}

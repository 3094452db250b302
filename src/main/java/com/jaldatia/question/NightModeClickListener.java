/*
 * Each click flips activity.model1 between "0" and "1" and writes the new value to the
 * "pritice_model" preferences under "model". It then swaps the switch image between table_off and
 * table_on, calls setButtomStyle and refreshes the adapter so the pages are redrawn.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

class NightModeClickListener implements View.OnClickListener {
    
    private final SpecialPracticeQuestionActivity activity;
    private final ImageView day_of_night;
    
    NightModeClickListener(SpecialPracticeQuestionActivity activity, ImageView day_of_night) {
        this.activity = activity;
        this.day_of_night = day_of_night;
    }
    
    @Override
    public void onClick(View v) {
        // Switch between day and night modes.
        if("0".equals(activity.model1)){
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "1");
            day_of_night.setBackgroundResource(R.drawable.table_off);
            activity.model1="1";
            // Update button styles.
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();
        }else{
            activity.model1="0";
            StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "0");
            day_of_night.setBackgroundResource(R.drawable.table_on);
            activity.setButtomStyle();
            activity.adapter.notifyDataSetChanged();
        }
    }
    
}

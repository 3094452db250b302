/*
 * Click handler that flips the practice display mode between "0" and "1". It saves the mode to the
 * pritice_model preferences, swaps the switch icon, restyles the bottom bar and refreshes the
 * list.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

class RemoveKmOneQuestionModelToggleListener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final ImageView dayOfNight;

	RemoveKmOneQuestionModelToggleListener(RemoveKmOneQuestionActivity topActivity,
			ImageView dayOfNight) {
		this.activity = topActivity;
		this.dayOfNight = dayOfNight;
	}

	@Override
	public void onClick(View v) {
		// Only "0" switches to "1"; any other value, null included, takes the else branch and
		// becomes "0" with the table_on icon.
		if ("0".equals(activity.model1)) {
			StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "1");
			dayOfNight.setBackgroundResource(R.drawable.table_off);
			activity.model1 = "1";
			activity.setButtomStyle();
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.model1 = "0";
			StringUtils.writePreferences(activity.mContext, "pritice_model", "model", "0");
			dayOfNight.setBackgroundResource(R.drawable.table_on);
			activity.setButtomStyle();
			activity.adapter.notifyDataSetChanged();
		}
	}
}

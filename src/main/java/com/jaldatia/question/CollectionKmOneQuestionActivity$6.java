/*
 * Switches the stored practice mode and the image that shows it, then restyles the bottom bar and
 * refreshes the pages.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

class CollectionKmOneQuestionActivity$6 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final ImageView dayOfNight;

	CollectionKmOneQuestionActivity$6(CollectionKmOneQuestionActivity activity,
			ImageView dayOfNight) {
		this.activity = activity;
		this.dayOfNight = dayOfNight;
	}

	public void onClick(View v) {
		// toggles the stored practice display mode between "0" and "1"
		if ("0".equals(activity.model1)) {
			StringUtils
					.writePreferences(activity.mContext, "pritice_model", "model", "1");
			dayOfNight.setBackgroundResource(R.drawable.table_off);
			activity.model1 = "1";
			// model1 is already updated here, so setButtomStyle and the adapter refresh both read
			// the new mode.
			activity.setButtomStyle();
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.model1 = "0";
			StringUtils
					.writePreferences(activity.mContext, "pritice_model", "model", "0");
			dayOfNight.setBackgroundResource(R.drawable.table_on);
			activity.setButtomStyle();
			activity.adapter.notifyDataSetChanged();
		}
	}
}

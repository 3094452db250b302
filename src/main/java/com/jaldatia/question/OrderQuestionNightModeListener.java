/*
 * Toggles model1 between "0" and "1", saves it under "pritice_model"/"model", and swaps the image.
 * It then calls setButtomStyle and refreshes the adapter.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

	class OrderQuestionNightModeListener implements View.OnClickListener{
		private final ImageView dayOfNight;
		private final OrderQuestionActivity activity;
		OrderQuestionNightModeListener(OrderQuestionActivity activity,ImageView DayOfNight){
			this.activity=activity;
			this.dayOfNight=DayOfNight;
		}
		@Override
		public void onClick(View v) {
			// Only "0" leads here; "1", null or anything else writes and sets "0" and shows
			// table_on.
			if ("0".equals(activity.model1)) {
				StringUtils.writePreferences(activity.mContext,
						"pritice_model", "model", "1");
				dayOfNight.setBackgroundResource(R.drawable.table_off);
				activity.model1 = "1";
				// model1 is set before this call so setButtomStyle and the refresh can read the
				// new value.
				activity.setButtomStyle();
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.model1 = "0";
				StringUtils.writePreferences(activity.mContext,
						"pritice_model", "model", "0");
				dayOfNight.setBackgroundResource(R.drawable.table_on);
				activity.setButtomStyle();
				activity.adapter.notifyDataSetChanged();
			}
		}
		
	}

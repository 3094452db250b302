/*
 * Click handler that flips the activity's type3 flag between "1" and "0" and shows table_on or
 * table_off on the given image.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

	class QuestionSoundToggleListener implements View.OnClickListener{
		private final ImageView imageViewSound;
		private final QuestionActivity activity;
		QuestionSoundToggleListener(QuestionActivity activity,ImageView image3){
			this.activity=activity;
			this.imageViewSound=image3;
		}
		@Override
		public void onClick(View v) {
			// Only "1" is on, so null or any other value switches it on.
			if ("1".equals(activity.type3)) {
				imageViewSound.setBackgroundResource(R.drawable.table_off);
				activity.type3 = "0";
			}else {
				imageViewSound.setBackgroundResource(R.drawable.table_on);
				activity.type3 = "1";
			}
		}
		
	}

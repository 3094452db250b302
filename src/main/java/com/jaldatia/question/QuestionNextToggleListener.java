/*
 * Click handler that flips the activity's type1 flag between "1" and "0" and shows table_on or
 * table_off on the given image.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

	class QuestionNextToggleListener implements View.OnClickListener{
		private final ImageView imageViewNext;
		private final QuestionActivity activity;
		QuestionNextToggleListener(QuestionActivity activity,ImageView image2){
			this.activity=activity;
			this.imageViewNext=image2;
		}
		@Override
		public void onClick(View v) {
			// Only "1" is on, so null or any other value switches it on.
			if ("1".equals(activity.type1)) {
				imageViewNext.setBackgroundResource(R.drawable.table_off);
				activity.type1 = "0";
			}else {
				imageViewNext.setBackgroundResource(R.drawable.table_on);
				activity.type1 = "1";	
			}
			
		}
	
}

/*
 * Click handler that flips the activity's type2 flag between "1" and "0" and shows table_on or
 * table_off on the given image.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

	class QuestionExplainToggleListener implements View.OnClickListener{
		private final ImageView imageViewExplain;
		private final QuestionActivity activity;
		QuestionExplainToggleListener(QuestionActivity activity,ImageView image1){
			this.activity=activity;
			this.imageViewExplain=image1;
		}
		@Override
		public void onClick(View v) {
			// Only "1" is on, so null or any other value switches it on.
			if ("1".equals(activity.type2)) {
				imageViewExplain.setBackgroundResource(R.drawable.table_off);
				activity.type2 = "0";
			}else {
				imageViewExplain.setBackgroundResource(R.drawable.table_on);
				activity.type2 = "1";	
			}
		}
		
}

/*
 * Click handler for the small-text option on the question screen: it applies text level 0,
 * recomputes layout sizes, refreshes the adapter and reselects the current page.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

	class QuestionSmallTextListener implements View.OnClickListener{
		private final TextView nomal;
		private final QuestionActivity activity;
		private final TextView small;
		private final TextView big;
		QuestionSmallTextListener(QuestionActivity activity
				,TextView text1,TextView text2,TextView text3){
			this.activity=activity;
			this.small=text1;
			this.nomal=text2;
			this.big=text3;
		}
		@Override
		public void onClick(View v) {
			// The normal and big siblings pass 1 and 2 here, with the same three labels.
			QuestionViewUtils.setTextColor(activity.mContext, 0,
					small,nomal,big);
			QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
			activity.adapter.notifyDataSetChanged();
			activity.viewFlow.setSelection(activity.currentPosition);
			
		}
		
	}

/*
 * Click handler for the large-text option on the question screen: it applies text level 2,
 * recomputes layout sizes, refreshes the adapter and reselects the current page.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

	class QuestionBigTextListener implements View.OnClickListener{
		private final TextView nomal;
		private final QuestionActivity activity;
		private final TextView small;
		private final TextView big;
		QuestionBigTextListener(QuestionActivity activity
				,TextView text1,TextView text2,TextView text3){
			this.activity=activity;
			this.small=text1;
			this.nomal=text2;
			this.big=text3;
		}
		@Override
		public void onClick(View v) {
			// The small and normal siblings pass 0 and 1 here, with the same three labels.
			QuestionViewUtils.setTextColor(activity.mContext, 2,
					small,nomal,big);
			QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
			activity.adapter.notifyDataSetChanged();
			activity.viewFlow.setSelection(activity.currentPosition);
			
		}
		
	}

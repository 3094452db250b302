/*
 * Click handler for the normal-text option on the order question screen: it applies text level 1,
 * recomputes layout sizes, refreshes the adapter and reselects the current page.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.TextView;

import com.jaldatia.utils.QuestionViewUtils;

	class OrderQuestionNormalTextListener implements View.OnClickListener{
		private final TextView nomal;
		private final OrderQuestionActivity activity;
		private final TextView small;
		private final TextView big;
		OrderQuestionNormalTextListener(OrderQuestionActivity activity
				,TextView text1,TextView text2,TextView text3){
			this.activity=activity;
			this.small=text1;
			this.nomal=text2;
			this.big=text3;
		}
		@Override
		public void onClick(View v) {
			// The small and big siblings pass 0 and 2 here, with the same three labels.
			QuestionViewUtils.setTextColor(activity.mContext, 1,
					small,nomal,big);
			QuestionViewUtils.initLayoutSize(activity.holder, activity.mContext);
			activity.adapter.notifyDataSetChanged();
			activity.viewFlow.setSelection(activity.currentPosition);
			
		}
		
	}

/*
 * Flow switch callback that records the newly shown page and its index on the activity, then calls
 * showMp4.
 */
package com.jaldatia.question;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

	class QuestionSwitchListener implements ViewFlow.ViewSwitchListener{
		private final QuestionActivity activity;
		QuestionSwitchListener(QuestionActivity activity){
			this.activity=activity;
		}
		public void onSwitched(View view, int position) {
			activity.currentView = view;
			activity.currentPosition = position;
			// The fields are set first so showMp4 sees the new page.
			activity.showMp4();
		}
	}

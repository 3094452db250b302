/*
 * Runnable that makes the activity's flow redraw: it notifies the adapter of changed and
 * invalidated data, then requests a new layout.
 */
package com.jaldatia.question;

class QuestionRefreshRunnable implements Runnable{
		private final QuestionActivity activity;
		QuestionRefreshRunnable(QuestionActivity activity){
			this.activity=activity;
		}
			public void run() {
						activity.adapter.notifyDataSetChanged();
						activity.adapter.notifyDataSetInvalidated();
						activity.viewFlow.requestLayout();
						// nudge the flow so it redraws its current page
						activity.viewFlow.scrollBy(1, 0);
						activity.viewFlow.scrollBy(-1, 0);
		}
	}

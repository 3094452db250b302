/*
 * Each run adds one to elapsedSeconds and posts refreshTask to uiHandler again after 500 ms.
 */
package com.prilarex.question.weiyu;

class ZjTimerRunnable implements Runnable {
	final WyZjQuestionActivity activity;

	ZjTimerRunnable(WyZjQuestionActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.elapsedSeconds += 1;
		this.activity.uiHandler.postDelayed(this.activity.refreshTask, 500L);
	}

}

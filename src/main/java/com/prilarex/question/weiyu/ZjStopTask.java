/*
 * Timer task that only posts message code 2 to the activity's uiHandler, so any view work happens
 * on that handler's thread, not the timer thread.
 */
package com.prilarex.question.weiyu;

import android.os.Message;

import java.util.TimerTask;

class ZjStopTask extends TimerTask {
	final WyZjQuestionActivity activity;

	ZjStopTask(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	public void run() {
		Message message = new Message();
		message.what = 2;
		this.activity.uiHandler.sendMessage(message);
	}

}

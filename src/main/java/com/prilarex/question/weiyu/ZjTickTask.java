/*
 * Timer task that posts message code 1 to the activity's uiHandler, handing view work to that
 * handler's thread instead of the timer thread.
 */
package com.prilarex.question.weiyu;

import android.os.Message;

import java.util.TimerTask;

class ZjTickTask extends TimerTask {
	final WyZjQuestionActivity activity;

	ZjTickTask(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		this.activity.uiHandler.sendMessage(message);
	}

}

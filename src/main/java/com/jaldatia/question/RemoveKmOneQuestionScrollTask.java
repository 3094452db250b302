/*
 * Timer task that sends message code 2 to the activity's handler, so the handler's thread handles
 * it instead of the timer thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class RemoveKmOneQuestionScrollTask extends TimerTask {
	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionScrollTask(RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}

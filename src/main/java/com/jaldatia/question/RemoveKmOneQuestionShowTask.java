/*
 * Timer task that sends message code 1 to the activity's handler, so the UI work runs on the
 * handler's thread rather than the timer's.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class RemoveKmOneQuestionShowTask extends TimerTask {

	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionShowTask(RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}

}

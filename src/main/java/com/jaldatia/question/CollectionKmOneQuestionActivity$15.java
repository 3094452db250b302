/*
 * A timer task that, on the timer's thread, sends message 1 to the activity's handler, so the
 * pager moves on that handler's thread.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class CollectionKmOneQuestionActivity$15 extends TimerTask {
	final CollectionKmOneQuestionActivity activity;

	CollectionKmOneQuestionActivity$15(CollectionKmOneQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Message message = new Message();
		// obj is left unset, so the handler does not cancel any Timer for this message.
		message.what = 1;
		activity.handler.sendMessage(message);

	}
}

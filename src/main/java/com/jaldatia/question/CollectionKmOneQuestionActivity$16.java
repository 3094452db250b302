/*
 * A timer task that, on the timer's thread, sends message 2 to the activity's handler, which
 * selects the question at num.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

class CollectionKmOneQuestionActivity$16 extends TimerTask {
	final CollectionKmOneQuestionActivity activity;

	CollectionKmOneQuestionActivity$16(CollectionKmOneQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Message message = new Message();
		// obj is left unset, so the handler does not cancel any Timer for this message.
		message.what = 2;
		activity.handler.sendMessage(message);

	}
}

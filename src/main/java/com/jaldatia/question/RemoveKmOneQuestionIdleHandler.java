/*
 * Handler tied to the question activity whose handleMessage has an empty body, so every message
 * sent to it is dropped.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

class RemoveKmOneQuestionIdleHandler extends Handler {
	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionIdleHandler(RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
};

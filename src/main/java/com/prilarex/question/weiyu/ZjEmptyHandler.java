/*
 * Handler bound to the question activity whose handleMessage does nothing, so any message sent to
 * it is dropped.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;

class ZjEmptyHandler extends Handler {
	final WyZjQuestionActivity activity;

	ZjEmptyHandler(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	public void handleMessage(Message message) {
	}

}

/*
 * Runs timer messages on the handler's thread. Code 1 moves the flow one page past currentIndex
 * and sets the counter from flagE (flagE 4 with 20 items reads "5/20"). Code 2 jumps to flagE, and
 * both codes cancel taskTimer. Code 3 sets answerLocked.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;

class ZjMessageHandler extends Handler {
	final WyZjQuestionActivity activity;

	ZjMessageHandler(WyZjQuestionActivity wyZjQuestionActivity) {
		this.activity = wyZjQuestionActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			activity.numberText.setText(String.valueOf(1 + activity.flagE)
					+ "/" + activity.list.size());
			activity.viewFlow.setSelection(1 + activity.currentIndex);
			activity.taskTimer.cancel();
			break;
		case 2:
			activity.viewFlow.setSelection(activity.flagE);
			activity.taskTimer.cancel();
			break;
		case 3:
			activity.answerLocked = true;
			break;
		}
	}

}

/*
 * Runs on the activity's handler thread and reacts to numbered messages: 1 advances the question
 * pager and refreshes the counter, 2 jumps the pager to the question index in num, and 3 turns
 * touch input back on.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class CollectionKmOneQuestionActivity$1 extends Handler {
	final CollectionKmOneQuestionActivity activity;

	CollectionKmOneQuestionActivity$1(CollectionKmOneQuestionActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Timer timer = null;
		// A Timer is cancelled only when the sender put it in obj; otherwise timer stays null.
		if (msg.obj instanceof Timer) {
			timer = (Timer) msg.obj;
		}
		switch (what) {
		case 1:
			activity.tvNum.setText(activity.num + 1 + "/" + activity.examinations.size());
			// For example, with currentPosition 4 the pager moves to index 5.
			activity.viewFlow.setSelection(activity.currentPosition + 1);
			if (timer != null) {
				timer.cancel();
			}
			break;
		case 2:
			activity.viewFlow.setSelection(activity.num);
			if (timer != null) {
				timer.cancel();
			}
			break;
		case 3:
			activity.mCanTouch = true;
			break;
		}
	}
}

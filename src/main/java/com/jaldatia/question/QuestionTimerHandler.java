/*
 * Handles timer messages for the question screen. what 1 updates the counter and advances one
 * page, what 2 jumps to page num, and what 3 re-enables touch.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class QuestionTimerHandler extends Handler {
	private final QuestionActivity activity;
	QuestionTimerHandler(QuestionActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
			int MSG=msg.what;
			Timer timer = null;
			// A Timer in obj is cancelled once its page move is made; any other obj is ignored.
			if (msg.obj!=null) {
				if (msg.obj instanceof Timer) {
					timer=(Timer) msg.obj;
				}
			}
			switch (MSG) {
			case 1:
				// The integer addition runs first: num 4 with 20 examinations shows "5/20".
				activity.tvNum.setText(activity.num + 1 + "/"
						+ activity.examinations.size());
				activity.viewFlow.setSelection(activity.currentPosition+1);
				if (timer!=null) {
					timer.cancel();
				}
				break;
			case 2:
				activity.viewFlow.setSelection(activity.num);
				if (timer!=null) {
					timer.cancel();
				}
				break;
			case 3:
				activity.mCanTouch = true;
				break;
			default:
				break;
			}
	}
}

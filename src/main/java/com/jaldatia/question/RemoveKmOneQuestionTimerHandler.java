/*
 * Handles timer messages on the handler's thread: code 1 advances one question past
 * currentPosition, code 2 jumps to question num, and code 3 re-enables touch.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

// 定时跳转到下一题
class RemoveKmOneQuestionTimerHandler extends Handler {
	final RemoveKmOneQuestionActivity activity;

	RemoveKmOneQuestionTimerHandler(RemoveKmOneQuestionActivity topActivity) {
		this.activity = topActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Timer timmer = null;
		// A Timer passed as msg.obj is cancelled after codes 1 and 2, so it fires only once; code
		// 3 ignores it.
		if (msg.obj instanceof Timer) {
			timmer = (Timer) msg.obj;
		}
		switch (what) {
		case 1:
			activity.tvNum.setText((activity.num + 1) + "/"
					+ activity.examinations.size());
			activity.viewFlow.setSelection(activity.currentPosition + 1);
			if (timmer != null) {
				timmer.cancel();
			}
			break;
		case 2:
			activity.viewFlow.setSelection(activity.num);
			if (timmer != null) {
				timmer.cancel();
			}
			break;
		case 3:
			activity.mCanTouch = true;
			break;
		}
	}
};

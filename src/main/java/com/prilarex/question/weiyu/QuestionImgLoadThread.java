/*
 * Loads the question images from the DAO off the UI thread, then posts message 100 so the
 * activity's handler binds them on its own thread.
 */
package com.prilarex.question.weiyu;

import android.os.Message;

class QuestionImgLoadThread extends Thread {
	final WeiYuQuestionImgActivity activity;

	QuestionImgLoadThread(WeiYuQuestionImgActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// questions is written here and read by the handler only after the message below arrives.
		this.activity.questions = this.activity.questionDao.loadImages();
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 100;
		this.activity.handler.sendMessage(msg);
	}

}

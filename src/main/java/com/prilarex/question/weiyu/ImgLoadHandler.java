/*
 * Handles message 100, posted once the question images are loaded, by closing the progress dialog
 * and binding a new adapter over activity.questions to the list view; other codes are ignored.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.adapter.WyQuestionImgAdapter;

class ImgLoadHandler extends Handler {
	final WeiYuQuestionImgActivity activity;

	ImgLoadHandler(WeiYuQuestionImgActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		String level = (String) msg.obj;
		switch (what) {
		case 100:
			activity.progressDialog.cancleDialog();
			activity.questionAdapter = new WyQuestionImgAdapter(
					activity.context, activity.questions);
			activity.listView.setAdapter(activity.questionAdapter);
			break;
		}
	}

}

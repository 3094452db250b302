/*
 * Handles the download activity's status messages by their what code. Code 2 shows an estimated
 * time left, and 100 closes the dialog and finishes the activity after a success toast and a
 * hide-load broadcast. Code 102 warns of an unstable network, and 200 loads saved progress into
 * the bar before starting the loader.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldatia.model.LoadInfo;

class ExamImageMessageHandler extends Handler {
	  final DownImgActivity activity;

	ExamImageMessageHandler(
			DownImgActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		int runTime = 0;
		int what = msg.what;
		switch (what) {

		case 2: // 测速
			runTime = msg.arg1;
			// The zero check keeps the division below from dividing by zero.
			if (runTime != 0) {
				int xianLeftSize = activity.fileSize - runTime;
				// The seconds left are the remaining size divided by arg1. For example, fileSize
				// 1000 and arg1 100 give 900 / 100 = 9, shown as "0:9" with no zero padding.
				int timeLeft = xianLeftSize / runTime;
				int min = timeLeft / 60;
				String leftD = min + ":" + timeLeft % 60;
				activity.time.setText(leftD);
			}
			break;
		case 100:
			activity.processDialog.cancleDialog();
			Toast.makeText(activity.context, "试题图片初始化成功", Toast.LENGTH_SHORT).show();
			activity.sendHideLoadBroadcast();
			activity.finish();
			break;
		case 102:
			Toast.makeText(activity.context, "当前网络不稳定", Toast.LENGTH_SHORT).show();
			break;
		case 200:
			if (activity.loader != null) {
				LoadInfo loadInfo = activity.loader.getLoadInfo(activity.fileSize);
				if (activity.progressBar != null) {
					activity.progressBar.setMax(loadInfo.getFileSize());
					activity.progressBar.setProgress(loadInfo.getComplete());
				}
				activity.loader.download();
			}
			break;
		}
	}
}

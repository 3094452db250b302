/*
 * Click listener that closes the download page's dialog, starts the download thread, relabels
 * btn_start, and sets the activity's state to "2" and wified to true.
 */
package com.jaldatia;

import android.view.View;

/**
 * 下载页面的监听器
 */
class DownImgPauseClickListener implements View.OnClickListener {

	final DownImgActivity downImgActivity;
	
	DownImgPauseClickListener(DownImgActivity downImgActivity) {
		this.downImgActivity = downImgActivity;
	}

	@Override
	public void onClick(View v) {
		downImgActivity.dia.cancel();
		downImgActivity.startDownloadThread();
		downImgActivity.btn_start.setText("暂停下载");
		downImgActivity.state = "2";
		downImgActivity.wified = true;
	}
}

/*
 * Click listener whose only action is to cancel the download page's dialog through its dia field.
 */
package com.jaldatia;

import android.view.View;

/**
 * 下载页面的监听器
 */
class DownImgCancelClickListener implements View.OnClickListener {

	final DownImgActivity downImgActivity;
	
	DownImgCancelClickListener(DownImgActivity downImgActivity) {
		this.downImgActivity = downImgActivity;
	}

	@Override
	public void onClick(View v) {
		downImgActivity.dia.cancel();
	}
}

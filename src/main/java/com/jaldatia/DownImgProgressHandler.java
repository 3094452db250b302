/*
 * Turns progress messages (what 1) into on-screen progress for DownImgActivity. Each message's
 * arg1 is added to both the running byte count and the progress bar, and the done and total sizes
 * are shown in megabytes. When the bar reaches its maximum, the handler tears down the loader for
 * the message's URL and resets the download state. It then stores a loaded flag in preferences and
 * calls onInitSuccess.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldatia.utils.StringUtils;

import java.text.DecimalFormat;

class DownImgProgressHandler extends Handler {
	  final DownImgActivity activity;

	DownImgProgressHandler(DownImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 更新进度
		if (msg.what == 1) {
			DecimalFormat df = new DecimalFormat("#.00");
			String url = (String) msg.obj; // 判定当前下载的是哪个资源
			activity.progress = msg.arg1;// 获取下载进度
			if(activity.progress<20){
				Toast.makeText(activity.context, "当前网络不太好,亲，可以试着暂停一会再下载！", Toast.LENGTH_SHORT).show();
			}
			// Converts bytes to megabytes: a fileSize of 5242880 gives 5.0, shown as "5.00mb".
			double total = activity.fileSize/1024.0/1024.0;
			String totalUrl =  df.format(total)+"mb";
			activity.downloadedLength += activity.progress;
			double currentTotal = activity.downloadedLength/1024.0/1024.0;
			// The "#.00" pattern drops the leading zero below one megabyte, so 524288 bytes would
			// print ".50"; the prefix makes it "0.50mb".
			if(currentTotal<1){
				activity.currentUrl = "0"+  df.format(currentTotal)+"mb";
			}else{
				activity.currentUrl = df.format(currentTotal)+"mb";
			}
			//设置当前下载量与总量
			activity.time.setText(activity.currentUrl+"/"+totalUrl);
			if (activity.progressBar != null) {
				activity.progressBar.incrementProgressBy(activity.progress);
				// 当进度条达到最大值的时候
				if (activity.progressBar.getProgress() == activity.progressBar
						.getMax()) {
					Toast.makeText(activity, "下载完成！", Toast.LENGTH_SHORT)
							.show();
					//当下载完成后置为0
					activity.downloadedLength = 0;
					// 取消显示进度条
					activity.ll.removeView(activity.progressBar);
					activity.pbMap.remove(url);
					// The loader is read from the map twice before it is removed, because removing
					// it first would make these lookups return null.
					activity.loaderMap.get(url).finishDownload(url);// 停止下载资源
					activity.loaderMap.get(url).shutdown();// 关闭下载器
					activity.loaderMap.remove(url);// 移除下载器
					activity.btn_start.setText("开始下载");
					activity.state = "1";
					//同时隐藏下载量与总量
					activity.time.setText("");
					activity.time.setVisibility(View.GONE);
					activity.load_process.setVisibility(View.GONE);
					//这里需要做一些初始化的操作，并给出初始化进度条
					StringUtils.writePreferences(activity.context, "loadSuccess", "isLoad", "1");
					activity.fileSize = 0;
					activity.onInitSuccess();
				}
			}
		}
	}
}

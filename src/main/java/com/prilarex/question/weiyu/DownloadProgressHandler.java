/*
 * Turns download progress messages (what == 1, with the file path in obj and the bytes of this
 * update in arg1) into updates on the owning activity. Each update adds the chunk to a running
 * byte count, shows "downloaded / total" in megabytes and steps the progress bar by the same
 * amount. When the bar reaches its maximum, it removes that download's bar and downloader, resets
 * the counters and views, stores a finished flag in preferences and ends the activity with a
 * result.
 */
package com.prilarex.question.weiyu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldatia.service.FileDownloader;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler {
	final WyDownImgActivity activity;

	DownloadProgressHandler(WyDownImgActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {

			// The pattern "#.00" always prints two decimals but drops the leading zero below 1, so
			// 0.5 becomes ".50".
			DecimalFormat df = new DecimalFormat("#.00");
			// 获得下载的进度
			String path = (String) msg.obj;
			// arg1 holds only the bytes received in this update, not a running total.
			activity.downloadedLength = msg.arg1;

			// 网络连接不良的时候提醒
			if (activity.downloadedLength < 20) {
				Toast.makeText(activity.context, "当前网络不太好,亲，可以试着暂停一会再下载！",
						Toast.LENGTH_SHORT).show();
			}
			String length = "";
			// 计算总内存大小
			double size = activity.totalLength / 1024.0 / 1024;
			length = df.format(size);
			length = length + "mb";

			// fileLength accumulates across messages and is reset to 0 only when the download
			// completes.
			activity.fileLength = activity.fileLength + activity.downloadedLength;
			double slength = activity.fileLength / 1024.0 / 1024;
			String sl = df.format(slength);
			// Restores the missing leading zero: 524288 bytes gives 0.5, formatted ".50", shown as
			// "0.50mb".
			if (slength < 1) {
				activity.unusedText = "0" + sl + "mb";
			} else {
				sl = sl + "mb";
				activity.unusedText = sl;
			}
			activity.timeView.setText(activity.unusedText + "/" + length);

			if (activity.progressBar != null) {
				// The bar is stepped in bytes, so progress == max is reached only when its max is
				// the total byte count.
				activity.progressBar.incrementProgressBy(activity.downloadedLength);
				int progress = activity.progressBar.getProgress();
				int max = activity.progressBar.getMax();
				if (progress == max) {
					Toast.makeText(activity, "下载完成！", Toast.LENGTH_SHORT).show();
					activity.fileLength = 0;
					activity.mainLayout.removeView(activity.progressBar);
					// 从列表中移除progressBr
					activity.progressBars.remove(path);
					// 从列表中移除下载器
					((FileDownloader) activity.downloaders.get(path)).finishDownload(path);
					((FileDownloader) activity.downloaders.get(path)).shutdown();
					activity.downloaders.remove(path);

					activity.startButton.setText(R.string.start_download);
					activity.downloadState = "1";
					activity.timeView.setText("");
					activity.timeView.setVisibility(View.GONE);
					activity.loadProcessView.setVisibility(View.GONE);
					// Stores "1" under "isLoad" in the "laodWyImg" preferences to record that the
					// download finished.
					StringUtils.writePreferences(activity.context, "laodWyImg",
							"isLoad", "1");
					activity.totalLength = 0;

					activity.finishWithResult();
				}
			}
		}
	}

}

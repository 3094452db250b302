/*
 * Handler that turns integer message codes into updates on the download activity, reading and
 * writing its fields directly. Code 100 closes the progress dialog and ends the activity with a
 * canceled result. Code 102 shows a short toast. Code 200 syncs the progress bar with the
 * downloader's load info and then starts the download. Code 2 turns the length in arg1 into a
 * minutes:seconds label, and any other code is ignored.
 */
package com.prilarex.question.weiyu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldatia.model.LoadInfo;

class DownImgHandler extends Handler {
    private final WyDownImgActivity activity;
    DownImgHandler(WyDownImgActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int length = msg.arg1;
        if (what == 100) {
            activity.progressDialog.cancleDialog();
            activity.finish();
            activity.setResult(Activity.RESULT_CANCELED);
        } else if (what == 102) {
            Toast.makeText(activity.context, "当前网络不稳定", Toast.LENGTH_SHORT).show();
        } else if (what == 200) {
            if (activity.downloader != null) {
                // The bar's max and position come from the load info for totalLength before
                // download() runs, so they show what is already complete when this message
                // arrives.
                LoadInfo loadInfo = activity.downloader.getLoadInfo(activity.totalLength);
                if (activity.progressBar != null) {
                    activity.progressBar.setMax(loadInfo.getFileSize());
                    activity.progressBar.setProgress(loadInfo.getComplete());
                }
                activity.downloader.download();
            }
        } else if (what == 2) {
            if (length != 0) {
                // length is nonzero here. E.g. totalLength 4260 and length 60 give 70 s left,
                // shown as minute 1 and second 10.
                int timeLeft = (activity.totalLength - length) / length;
                int second = timeLeft % 60;
                int minute = timeLeft / 60;
                // Seconds are not zero-padded, so 65 s left shows "1:5".
                String timeText = minute + ":" + second;
                activity.timeView.setText(timeText);
            }
        }
    }
}

/*
 * Retry click handler: it closes the no-Wi-Fi dialog, restarts the download, relabels the start
 * button, sets downloadState to "2" and marks mobile-data downloading as allowed.
 */
package com.prilarex.question.weiyu;

import android.view.View;

class DownImgRetryClickListener implements View.OnClickListener {
    private final WyDownImgActivity activity;
    DownImgRetryClickListener(WyDownImgActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.noWifiDialog.cancel();
        activity.startDownload();
        activity.startButton.setText("\u0686\u06c8\u0634\u06c8\u0631\u0644\u06c8\u0634\u0646\u0649 \u062a\u0648\u062e\u0649\u062a\u0649\u0634");
        activity.downloadState = "2";
        activity.allowMobileDownload = true;
    }
}

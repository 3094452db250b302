/*
 * Confirm button of the subject-two video screen's dialog: it cancels activity.networkDialog, then
 * calls openVideoExternally.
 */
package com.obronor.xueche;

import android.view.View;

/**
 * 视频对话框确认按钮点击监听器：关闭对话框后打开视频
 */
class VideoCancelAndExitClickListener implements View.OnClickListener {

    private final KmTwoVideoActivity activity;

    VideoCancelAndExitClickListener(KmTwoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first so it is gone before the video is opened.
        activity.networkDialog.cancel();
        activity.openVideoExternally();
    }
}

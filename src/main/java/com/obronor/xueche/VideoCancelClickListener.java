/*
 * Cancel button of the video screen's network dialog: it only cancels activity.networkDialog and
 * starts nothing else.
 */
package com.obronor.xueche;

import android.view.View;

/**
 * 视频对话框取消按钮点击监听器
 */
class VideoCancelClickListener implements View.OnClickListener {

    private final KmTwoVideoActivity activity;

    VideoCancelClickListener(KmTwoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.networkDialog.cancel();
    }
}

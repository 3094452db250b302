/*
 * Click handler that only cancels the activity's no-Wi-Fi dialog and changes no download state or
 * other activity field.
 */
package com.prilarex.question.weiyu;

import android.view.View;

class DownImgCancelClickListener implements View.OnClickListener {
    private final WyDownImgActivity activity;
    DownImgCancelClickListener(WyDownImgActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.noWifiDialog.cancel();
    }
}

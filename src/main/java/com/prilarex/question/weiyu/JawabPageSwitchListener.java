/*
 * Page-switch listener that records the new index in selectedIndex and shows it on the go button
 * as a one-based counter.
 */
package com.prilarex.question.weiyu;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class JawabPageSwitchListener implements ViewFlow.ViewSwitchListener {
    private final WyJawabQuestionPagerActivity activity;
    JawabPageSwitchListener(WyJawabQuestionPagerActivity activity) { this.activity = activity; }

    @Override
    public void onSwitched(View view, int position) {
        activity.selectedIndex = position;
        // currentPosition is one-based, so switching to index 0 of a 12-item jawabList shows
        // "1/12".
        activity.currentPosition = position + 1;
        activity.goButton.setText(activity.currentPosition + "/" + activity.jawabList.size());
    }
}

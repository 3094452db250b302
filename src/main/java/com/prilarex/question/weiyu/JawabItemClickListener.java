/*
 * Item handler that makes the tapped row's position the pager's selected page and then dismisses
 * the dialog.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class JawabItemClickListener implements AdapterView.OnItemClickListener {
    private final WyJawabQuestionPagerActivity activity;
    private final Dialog dialog;

    JawabItemClickListener(WyJawabQuestionPagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used unchanged as the page index, so row order must match page order;
        // row 2 opens the third page.
        activity.viewPager.setSelection(position);
        dialog.dismiss();
    }
}

/*
 * Click handler that dismisses the dialog passed at construction and changes nothing on the pager
 * activity, so the current page stays selected.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class JawabDialogCloseListener implements View.OnClickListener {
    private final WyJawabQuestionPagerActivity activity;
    private final Dialog dialog;

    JawabDialogCloseListener(WyJawabQuestionPagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

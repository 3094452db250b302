/*
 * Click handler whose only effect is dismissing its own dialog, leaving every exam activity field
 * as it was.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamDialogOkListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamDialogOkListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

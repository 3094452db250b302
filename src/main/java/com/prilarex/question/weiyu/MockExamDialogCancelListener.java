/*
 * Click handler that only dismisses the dialog given at construction and touches no field of the
 * exam activity.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamDialogCancelListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamDialogCancelListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

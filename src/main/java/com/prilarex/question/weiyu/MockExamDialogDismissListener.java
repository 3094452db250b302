/*
 * Click handler that closes its dialog with dismiss() and nothing more, leaving the exam
 * activity's fields unchanged.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamDialogDismissListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamDialogDismissListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

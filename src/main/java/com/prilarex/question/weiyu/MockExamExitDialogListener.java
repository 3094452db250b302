/*
 * Click handler that dismisses its dialog and then sets isAutoCommit on the activity; unlike the
 * submit listeners it does not call submitPaper itself.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamExitDialogListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamExitDialogListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.isAutoCommit = true;
    }
}

/*
 * Click handler that dismisses its confirmation dialog first and then calls submitPaper, so the
 * dialog is closed before submission runs.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamSubmitConfirmListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamSubmitConfirmListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitPaper();
    }
}

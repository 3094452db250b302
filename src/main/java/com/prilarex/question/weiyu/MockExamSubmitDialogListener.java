/*
 * Click handler that closes its dialog and then starts submission through submitPaper, in that
 * order, on the same click.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;

class MockExamSubmitDialogListener implements View.OnClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamSubmitDialogListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitPaper();
    }
}

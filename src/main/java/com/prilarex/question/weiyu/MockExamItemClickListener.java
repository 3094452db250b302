/*
 * Item handler that jumps the exam's viewFlow to the tapped row's position and then dismisses the
 * dialog.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MockExamItemClickListener implements AdapterView.OnItemClickListener {
    private final WyMockExaminationDoActivity activity;
    private final Dialog dialog;

    MockExamItemClickListener(WyMockExaminationDoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one-to-one onto pages, so tapping row 3 selects the fourth page.
        activity.viewFlow.setSelection(position);
        dialog.dismiss();
    }
}

/*
 * Item click handler for a list shown in a dialog. The clicked row's position is used directly as
 * the page index in viewFlow, so row order must match page order, and then the dialog closes.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MockExaminationDoActivity$11 implements AdapterView.OnItemClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$11(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        outer.viewFlow.setSelection(position);
        locationDialog.dismiss();
    }
}

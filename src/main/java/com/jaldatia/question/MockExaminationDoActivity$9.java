/*
 * Dismisses its dialog and then hands control to the activity's jumActivity, in that order, so
 * that method never runs with the dialog still showing.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$9 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$9(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View v) {
        locationDialog.dismiss();
        outer.jumActivity();
    }
}

/*
 * Closes the dialog passed to its constructor when clicked and leaves the exam state untouched.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$12 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$12(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View v) {
        locationDialog.dismiss();
    }
}

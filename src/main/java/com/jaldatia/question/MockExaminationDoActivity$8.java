/*
 * Closes the dialog given to the constructor on click; no activity field or page is changed.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$8 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$8(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View v) {
        locationDialog.dismiss();

    }
}

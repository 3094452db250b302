/*
 * On click, the dialog given to the constructor is dismissed before the activity's jumActivity is
 * called, so it does not stay open behind it.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$6 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$6(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View view) {
        locationDialog.dismiss();
        outer.jumActivity();
    }
}

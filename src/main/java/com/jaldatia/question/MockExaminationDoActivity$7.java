/*
 * Click handler that closes its dialog and sets the activity's isDo flag to true, leaving any
 * later action to the code that reads that flag.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$7 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$7(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View v) {
        locationDialog.dismiss();
        outer.isDo = true;

    }
}

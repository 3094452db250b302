/*
 * Click handler that closes its dialog first and then calls the activity's jumActivity, so the
 * dialog is gone before that method runs.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$5 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$5(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View view) {
        locationDialog.dismiss();
        outer.jumActivity();
    }
}

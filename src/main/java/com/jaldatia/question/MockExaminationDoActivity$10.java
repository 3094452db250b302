/*
 * Click handler that closes the dialog passed to its constructor and changes nothing else in the
 * activity.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MockExaminationDoActivity$10 implements View.OnClickListener {
    final MockExaminationDoActivity outer;

    private final Dialog locationDialog;

    MockExaminationDoActivity$10(MockExaminationDoActivity activity, Dialog dialog) {
        super();
        this.outer = activity;
        this.locationDialog = dialog;
    }

    public void onClick(View v) {
        locationDialog.dismiss();
    }
}

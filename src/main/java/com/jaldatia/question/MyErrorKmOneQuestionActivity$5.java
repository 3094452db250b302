/*
 * Close handler for a dialog that only dismisses it. Nothing is written, so toggles changed
 * through $10 to $12 stay only in the activity fields.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class MyErrorKmOneQuestionActivity$5 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final Dialog locationDialog;

    MyErrorKmOneQuestionActivity$5(MyErrorKmOneQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }

    @Override
    public void onClick(View v) {
        locationDialog.dismiss();
    }
}

/*
 * Click handler that closes the dialog it was built with and changes no activity state.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    
    private final SpecialPracticeQuestionActivity activity;
    private final Dialog locationDialog;
    
    DialogDismissListener(SpecialPracticeQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }
    
    @Override
    public void onClick(View v) {
        locationDialog.dismiss();
    }
    
}

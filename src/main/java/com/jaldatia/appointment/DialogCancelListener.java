/*
 * Click handler that only cancels the Dialog given at construction; unlike the confirm handler, it
 * never calls back into the activity.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final KcYyStuTwoActivity activity;

    DialogCancelListener(KcYyStuTwoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}

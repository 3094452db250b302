/*
 * Acts as the confirm button of a reservation dialog: it asks the activity to submit the
 * reservation, then cancels the dialog it was built with.
 */
package com.jaldatia.peilian;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {

    final PeiLianStupActivity activity;
    private final Dialog dialog;

    ConfirmDialogClickListener(PeiLianStupActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        activity.submitReservation();
        dialog.cancel();
    }
}

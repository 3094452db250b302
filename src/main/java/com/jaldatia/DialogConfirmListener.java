/*
 * Handles the confirm button of a YuCheStupActivity dialog. It calls submitOrder on the activity,
 * then cancels the dialog passed at construction.
 */
package com.jaldatia;

import android.app.Dialog;
import android.view.View;

/**
 * confirm listener for generic dialog
 */
class DialogConfirmListener implements View.OnClickListener {
    final YuCheStupActivity activity;
    private final Dialog dialog;

    DialogConfirmListener(YuCheStupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The order is submitted while the dialog is still showing; the dialog is cancelled
        // afterwards.
        activity.submitOrder();
        dialog.cancel();
    }
}

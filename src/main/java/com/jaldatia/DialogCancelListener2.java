/*
 * Cancels only the dialog passed at construction. DialogConfirmListener is its counterpart and
 * submits the order before cancelling.
 */
package com.jaldatia;

import android.app.Dialog;
import android.view.View;

/**
 * cancel listener for generic dialog
 */
class DialogCancelListener2 implements View.OnClickListener {
    final YuCheStupActivity activity;
    private final Dialog dialog;

    DialogCancelListener2(YuCheStupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

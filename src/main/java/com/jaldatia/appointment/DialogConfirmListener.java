/*
 * Click handler that cancels its Dialog and then calls submitOrder on the owning
 * KcYyStuTwoActivity, so one tap both closes the prompt and starts the submission.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    private final Dialog dialog;
    final KcYyStuTwoActivity activity;

    DialogConfirmListener(KcYyStuTwoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
        activity.submitOrder();
    }
}

/*
 * Closes the activity's shared messageDialog and does nothing else. ApplyConfirmClickListener
 * closes the same dialog first.
 */
package com.jaldatia;

import android.view.View;

/**
 * click listener for closing the message dialog
 */
class CloseDialogClickListener implements View.OnClickListener {
    final YuyueActivity_Stu activity;

    CloseDialogClickListener(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageDialog.close();
    }
}

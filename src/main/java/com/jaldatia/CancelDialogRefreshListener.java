/*
 * Handles the confirm button of the deletion dialog. It calls the activity's
 * deleteSelectedRecords, the same call RecordMenuItemClickListener makes after setting
 * selectedIds, and then cancels the dialog passed in at construction.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.view.View;

/**
 * click listener for confirm in deletion dialog
 */
class CancelDialogRefreshListener implements View.OnClickListener {
    final YuyueActivity_Stu activity;
    private final AlertDialog timeDialog;

    CancelDialogRefreshListener(YuyueActivity_Stu activity, AlertDialog timeDialog) {
        this.activity = activity;
        this.timeDialog = timeDialog;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelectedRecords();
        timeDialog.cancel();
    }
}

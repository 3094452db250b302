/*
 * Handles the cancel button of a time dialog opened from a record entry. It dismisses that dialog
 * and returns the entry's button and model to the unselected state.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.YuCheRecordModel;
import com.ralvivik.R;

/**
 * click listener for cancel in record list
 */
class CancelRecordClickListener implements View.OnClickListener {
    final YuyueActivity_Stu activity;
    private final AlertDialog timeDialog;
    private final Button timeButton;
    private final YuCheRecordModel model;

    CancelRecordClickListener(YuyueActivity_Stu activity, AlertDialog timeDialog, Button timeButton, YuCheRecordModel model) {
        this.activity = activity;
        this.timeDialog = timeDialog;
        this.timeButton = timeButton;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        timeDialog.cancel();
        // The select_up background and the cleared checked flag are set together, so the visible
        // button and the model stay in step.
        timeButton.setBackgroundResource(R.drawable.select_up);
        model.setChecked(false);
    }
}

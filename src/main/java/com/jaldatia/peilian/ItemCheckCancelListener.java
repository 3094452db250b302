/*
 * Serves as the cancel action of a per-item check dialog. It closes the dialog, restores the row
 * button's unselected background and unchecks the model, so the button and the model agree again.
 */
package com.jaldatia.peilian;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.YuCheRecordModel;
import com.ralvivik.R;

class ItemCheckCancelListener implements View.OnClickListener {

    final PeiLianStuActivity activity;
    private final AlertDialog dialog;
    private final Button button;
    private final YuCheRecordModel model;

    ItemCheckCancelListener(PeiLianStuActivity act, AlertDialog d, Button btn, YuCheRecordModel m) {
        activity = act;
        dialog = d;
        button = btn;
        model = m;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        button.setBackgroundResource(R.drawable.select_up);
        model.setChecked(false);
    }
}

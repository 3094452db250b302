/*
 * Cancels the dialog supplied at construction when the attached view is clicked, with no other
 * effect on the activity.
 */
package com.jaldatia.peilian;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final PeiLianStupActivity activity;
    private final Dialog dialog;

    DialogDismissListener(PeiLianStupActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}

/*
 * Closes the activity's photo dialog when the attached view is clicked and does nothing else.
 */
package com.jaldatia.peilian;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PeiLianStuActivity activity;

    CancelClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.cancel();
    }
}

/*
 * Handles the call button on the activity's photo dialog: if the activity holds an org model, its
 * telephone text is cut at the first whitespace and dialed, and the dialog is cancelled either
 * way.
 */
package com.jaldatia.peilian;

import android.view.View;

class CallCoachClickListener implements View.OnClickListener {

    final PeiLianStuActivity activity;

    CallCoachClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.orgModel != null) {
            String content = activity.orgModel.getTel();
            String token = activity.cutAtWhitespace(content);
            activity.dial(token);
        }
        activity.photoDialog.cancel();
    }
}

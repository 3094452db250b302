package com.jaldatia.peilian;

import android.view.View;

class CallCoachClickListener implements View.OnClickListener {

    final PeiLianStuActivity activity;

    CallCoachClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedSchool != null) {
            String content = activity.selectedSchool.getTel();
            String token = activity.takeLeadingToken(content);
            activity.dialPhone(token);
        }
        activity.photoDialog.cancel();
    }
}

/*
 * Click handler that writes "3" into the activity's shared typeCode, then builds a new
 * SelectPicPopupWindow from it and shows it at the bottom centre of the main view.
 */
package com.jaldatia.appointment;

import android.view.Gravity;
import android.view.View;

import com.jaldatia.view.SelectPicPopupWindow;
import com.ralvivik.R;

class KcYyPopupThreeListener implements View.OnClickListener {

    final KcYyStuTwoActivity activity;

    KcYyPopupThreeListener(KcYyStuTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set first because the popup reads typeCode when it is constructed.
        activity.typeCode = "3";
        activity.picPopup = new SelectPicPopupWindow(activity, activity.clickListener, activity.typeCode);
        activity.picPopup.showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

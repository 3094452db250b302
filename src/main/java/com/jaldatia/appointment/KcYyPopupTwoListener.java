/*
 * Same flow as the "3" handler but with code "2": it updates the activity's typeCode, replaces
 * picPopup with a fresh popup and shows it bottom-centred.
 */
package com.jaldatia.appointment;

import android.view.Gravity;
import android.view.View;

import com.jaldatia.view.SelectPicPopupWindow;
import com.ralvivik.R;

class KcYyPopupTwoListener implements View.OnClickListener {

    final KcYyStuTwoActivity activity;

    KcYyPopupTwoListener(KcYyStuTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // typeCode stays "2" afterwards until another handler overwrites it.
        activity.typeCode = "2";
        activity.picPopup = new SelectPicPopupWindow(activity, activity.clickListener, activity.typeCode);
        activity.picPopup.showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

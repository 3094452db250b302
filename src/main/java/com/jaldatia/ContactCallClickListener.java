/*
 * Handles the dial button of the contact dialog. It takes the school's tel, passes it through
 * trimAtWhitespace and dials the result.
 */
package com.jaldatia;

import android.view.View;

/**
 * listener for dialing school phone number from contact dialog
 */
class ContactCallClickListener implements View.OnClickListener {
    final YuCheStuActivity activity;

    ContactCallClickListener(YuCheStuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no school loaded nothing is dialled, but the dialog held in takePhotoDialog is
        // still cancelled.
        if (activity.school != null) {
            String phone = activity.school.getTel();
            phone = activity.trimAtWhitespace(phone);
            activity.dialPhone(phone);
        }
        activity.takePhotoDialog.cancel();
    }
}

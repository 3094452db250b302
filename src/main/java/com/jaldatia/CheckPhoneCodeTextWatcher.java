/*
 * Enables the submit button once the code field holds at least six characters and disables it
 * otherwise, swapping its background and text color so its look matches whether it can be clicked.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralvivik.R;

class CheckPhoneCodeTextWatcher implements TextWatcher {

    final CheckPhoneCodeActivity activity;

    CheckPhoneCodeTextWatcher(CheckPhoneCodeActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Uses the new text s, so six or more characters turn the button on, and deleting back to
        // five turns it off again on the next change.
        if (s.length() >= 6) {
            activity.submitButton
                    .setBackgroundResource(R.drawable.login_button_style);
            activity.submitButton.setClickable(true);
            activity.submitButton
                    .setTextColor(activity.getResources().getColor(R.color.white));

        } else {
            activity.submitButton
                    .setBackgroundResource(R.drawable.shape_gray_bg);
            activity.submitButton.setClickable(false);
            activity.submitButton
                    .setTextColor(activity.getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

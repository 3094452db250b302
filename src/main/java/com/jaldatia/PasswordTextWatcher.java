/*
 * Enables the password screen's login button once the entered text reaches six characters and
 * disables it again below that, switching its background and text colour to match.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralvivik.R;

class PasswordTextWatcher implements TextWatcher {
    final SetPwdActivity activity;

    PasswordTextWatcher(SetPwdActivity setPwdActivity) {
        activity = setPwdActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so deleting from 6 down to 5 characters greys the button and makes
        // it unclickable again.
        if (s.length() >= 6) {
            activity.loginButton.setBackgroundResource(R.drawable.login_button_style);
            activity.loginButton.setClickable(true);
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.loginButton.setBackgroundResource(R.drawable.shape_gray_bg);
            activity.loginButton.setClickable(false);
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Controls ZhuceActivity's code button from the phone-number field: an empty or badly formed
 * number leaves it grey and unclickable, and a well-formed number enables it unless
 * codeCountingDown is set. The field is read from the activity on each change instead of from s.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralvivik.R;

class ZhucePhoneTextWatcher implements TextWatcher {

    final ZhuceActivity activity;

    ZhucePhoneTextWatcher(ZhuceActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (TextUtils.isEmpty(activity.mobileNumberInput
                .getText().toString())) {
            activity.codeButton
                    .setBackgroundResource(R.drawable.shape_gray_bg);
            activity.codeButton.setClickable(false);
            activity.codeButton
                    .setTextColor(activity.getResources().getColor(R.color.text_color));
        } else {
            // Eleven digits are required, starting with 1 and then 3, 5 or 8; for example
            // 15912345678 matches, while the ten-digit 1591234567 and 16912345678 do not.
            if (!activity.mobileNumberInput.getText().toString()
                    .matches("[1][358]\\d{9}")) {
                activity.codeButton
                        .setBackgroundResource(R.drawable.shape_gray_bg);
                activity.codeButton.setClickable(false);
                activity.codeButton
                        .setTextColor(activity.getResources().getColor(R.color.text_color));
            } else {
                // During a countdown the button state is left alone, so a valid number does not
                // re-enable it before the countdown ends.
                if (activity.codeCountingDown) {

                } else {
                    activity.codeButton
                            .setBackgroundResource(R.drawable.login_button_style);
                    activity.codeButton.setClickable(true);
                    activity.codeButton
                            .setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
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

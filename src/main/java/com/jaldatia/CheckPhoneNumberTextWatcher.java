/*
 * Watches the phone-number field and controls the get-code button: it is shown disabled when the
 * field is empty or not a valid number, and enabled only when the number is valid and no countdown
 * is running. The field is read from the activity rather than from the s argument.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralvivik.R;

class CheckPhoneNumberTextWatcher implements TextWatcher{

    final CheckPhoneCodeActivity activity;

    CheckPhoneNumberTextWatcher(CheckPhoneCodeActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (TextUtils.isEmpty(activity.mobileNumberEdit
                .getText().toString())) {
            activity.getCodeButton
                    .setBackgroundResource(R.drawable.shape_gray_bg);
            activity.getCodeButton.setClickable(false);
            activity.getCodeButton.setTextColor(activity
                    .getResources().getColor(R.color.text_color));
        } else {
            // The pattern needs exactly eleven digits starting with 1 and then 3, 5 or 8;
            // 13812345678 passes, while 12812345678 and a ten-digit number do not.
            if (!activity.mobileNumberEdit.getText()
                    .toString().matches("[1][358]\\d{9}")) {
                activity.getCodeButton
                        .setBackgroundResource(R.drawable.shape_gray_bg);
                activity.getCodeButton.setClickable(false);
                activity.getCodeButton.setTextColor(activity
                        .getResources().getColor(R.color.text_color));
            } else {
                // While the activity's countingDown flag is set the button is left as it is, so
                // typing during a countdown does not re-enable it.
                if (activity.countingDown) {
                } else {
                    activity.getCodeButton
                            .setBackgroundResource(R.drawable.login_button_style);
                    activity.getCodeButton.setClickable(true);
                    activity.getCodeButton.setTextColor(activity
                            .getResources().getColor(R.color.white));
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

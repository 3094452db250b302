/*
 * Closes the question settings dialog on cancel without writing preferences, so type1 to type3
 * values changed by the toggles stay only in the activity fields.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

/**
 * on cancel button click listener for question setting dialog
 *
 * 點擊類型設定對話框的取消按鈕監聽器
 */
class RandomQuestionDismissListener implements View.OnClickListener {
    private final Dialog locationDialog;

    RandomQuestionDismissListener(RandomQuestionActivity parent, Dialog locationDialog) {
        activity = parent;
        this.locationDialog = locationDialog;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View arg0) {
        locationDialog.dismiss();
    }

};

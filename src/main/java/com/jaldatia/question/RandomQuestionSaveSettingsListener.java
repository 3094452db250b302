/*
 * Persists the three settings toggles to the "set_question" preferences under keys type1, type2
 * and type3. It reads the values the toggle listeners left in the activity fields.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

/**
 * on save button click listener for question setting dialog
 *
 * 點擊類型設定對話框的儲存按鈕監聽器
 */
class RandomQuestionSaveSettingsListener implements View.OnClickListener {
    private final Dialog locationDialog;

    RandomQuestionSaveSettingsListener(RandomQuestionActivity parent, Dialog locationDialog) {
        activity = parent;
        this.locationDialog = locationDialog;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onClick(View arg0) {
        StringUtils.writePreferences(activity.mContext, "set_question", "type1", activity.type1);
        StringUtils.writePreferences(activity.mContext, "set_question", "type2", activity.type2);
        StringUtils.writePreferences(activity.mContext, "set_question", "type3", activity.type3);
        // The dialog is dismissed only after all three writes have been issued.
        locationDialog.dismiss();
    }
}

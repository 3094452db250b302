/*
 * Writes the activity's type1, type2 and type3 values to the "set_question" preferences under keys
 * of the same names, then closes the dialog. The Type toggle listeners change only these fields,
 * and this click is what stores them.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

class SaveSettingsClickListener implements View.OnClickListener {

    private final SpecialPracticeQuestionActivity activity;
    private final Dialog locationDialog;

    SaveSettingsClickListener(SpecialPracticeQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }

    @Override
    public void onClick(View v) {
        // Save settings.
        StringUtils.writePreferences(activity.mContext, "set_question", "type1", activity.type1);
        StringUtils.writePreferences(activity.mContext, "set_question", "type2", activity.type2);
        StringUtils.writePreferences(activity.mContext, "set_question", "type3", activity.type3);
        locationDialog.dismiss();
    }
}

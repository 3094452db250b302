/*
 * Save button of the question settings dialog: it hands type1, type2 and type3 to
 * StringUtils.writePreferences under the "set_question" group, then closes the dialog.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;

import com.jaldatia.utils.StringUtils;

class MyErrorKmOneQuestionActivity$13 implements View.OnClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final Dialog locationDialog;

    MyErrorKmOneQuestionActivity$13(MyErrorKmOneQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }

    @Override
    public void onClick(View v) {
        StringUtils.writePreferences(activity.mContext, "set_question", "type1", activity.type1);
        StringUtils.writePreferences(activity.mContext, "set_question", "type2", activity.type2);
        StringUtils.writePreferences(activity.mContext, "set_question", "type3", activity.type3);
        // The dialog closes only after all three values are handed over. The close handler in $5
        // dismisses without writing them.
        locationDialog.dismiss();
    }
}

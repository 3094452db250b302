/*
 * Restart handler for the subject-four dialog: it closes the dialog, sets the shared
 * AppState.wrongCount to 0 and opens OrderQuestionActivity with that value as "orderNum".
 */
package com.obronor.xueche;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.state.AppState;
import com.jaldatia.question.OrderQuestionActivity;

/**
 * 科目四对话框点击监听器：进度清零后进入顺序练习
 */
class StudyKmFourResetOrderClickListener implements View.OnClickListener {

    private final StudyKmFourActivity activity;
    private final Dialog dialog;

    StudyKmFourResetOrderClickListener(StudyKmFourActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Zeroed before the intent is built, so the extra is 0; a count of 12 becomes 0 both in
        // the extra and for any later reader of AppState.
        AppState.wrongCount = 0;
        Intent intent = new Intent(activity.context, OrderQuestionActivity.class);
        intent.putExtra("orderNum", AppState.wrongCount);
        activity.startActivity(intent);
    }
}

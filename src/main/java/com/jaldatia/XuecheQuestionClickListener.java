/*
 * Dismisses the given dialog and opens OrderQuestionActivity after resetting the shared
 * AppState.correctCount.
 */
package com.jaldatia;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.jaldatia.question.OrderQuestionActivity;

class XuecheQuestionClickListener implements View.OnClickListener {
    final XuecheActivity activity;
    private final Dialog dialog;

    XuecheQuestionClickListener(XuecheActivity xuecheActivity, Dialog dialog) {
        this.activity = xuecheActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The count is reset before it is sent, so the "orderNum" extra is always 0.
        AppState.correctCount = 0;
        Intent intent =new Intent(activity.context,OrderQuestionActivity.class);
        intent.putExtra("orderNum",AppState.correctCount);
        activity.startActivity(intent);
    }
}

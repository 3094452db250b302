/*
 * Moves the question flow to the question whose row was tapped in the picker list, then closes the
 * picker dialog.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * on select item click listener for number of question
 *
 * 選中題庫中的某一題的監聽器
 */
class RandomQuestionItemSelectListener implements AdapterView.OnItemClickListener {
    private final Dialog locationDialog;

    RandomQuestionItemSelectListener(RandomQuestionActivity parent, Dialog locationDialog) {
        activity = parent;
        this.locationDialog = locationDialog;
    }

    final RandomQuestionActivity activity;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The row position is used directly as the question index, so tapping row 0 selects the
        // first question.
        activity.viewFlow.setSelection(arg2);
        locationDialog.dismiss();
    }
}

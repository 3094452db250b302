/*
 * Item click handler for the question list dialog. The tapped row index is used directly as the
 * page index, so rows must be in the same order as the pages. The dialog closes after the jump.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MyErrorKmOneQuestionActivity$4 implements AdapterView.OnItemClickListener {
    final MyErrorKmOneQuestionActivity activity;
    private final Dialog locationDialog;

    MyErrorKmOneQuestionActivity$4(MyErrorKmOneQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.viewFlow.setSelection(position);
        locationDialog.dismiss();
    }
}

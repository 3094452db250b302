/*
 * Jumps the activity's ViewFlow to the tapped row and then closes the dialog. The row position is
 * used directly as the page index, so row 3 opens page 3.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    
    private final SpecialPracticeQuestionActivity activity;
    private final Dialog locationDialog;
    
    ChapterItemClickListener(SpecialPracticeQuestionActivity activity, Dialog locationDialog) {
        this.activity = activity;
        this.locationDialog = locationDialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewFlow.setSelection(position);
        
        locationDialog.dismiss();
    }
}

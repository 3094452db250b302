/*
 * Toggles one row of the activity's coach list between selected and unselected. It swaps the row
 * button's background and either copies the coach's name, id and mobile into the activity or
 * blanks them. Selecting a coach also opens the activity's confirm dialog for that coach.
 */
package com.jaldatia.peilian;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class CoachItemClickListener implements AdapterView.OnItemClickListener {

    final PeiLianStuActivity activity;

    CoachItemClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's coaches list directly, so the list view must show
        // that list in the same order; a null entry leaves everything unchanged.
        FreeCoach coach = (FreeCoach) activity.coaches.get(position);
        if (coach == null) {
            return;
        }
        Button btn = (Button) view.findViewById(R.id.ischecked);
        if (coach.isChecked()) {
            btn.setBackgroundResource(R.drawable.select_up);
            coach.setChecked(false);
            // Empty strings, not null, mark that no coach is chosen.
            activity.coachName = "";
            activity.coachId = "";
            activity.coachMobile = "";
        } else {
            btn.setBackgroundResource(R.drawable.select_down);
            coach.setChecked(true);
            // The activity fields are filled before the confirm dialog opens, so they already hold
            // this coach while the dialog is shown.
            activity.coachName = coach.getJiaoLianName();
            activity.coachId = coach.getJiaoLianId();
            activity.coachMobile = coach.getCoachMobile();
            activity.showConfirmDialog(coach.getJiaoLianName(), coach.getJiaoLianId(), coach, btn);
        }
    }
}

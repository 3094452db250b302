/*
 * Toggles a coach's selection when a coach list row is tapped. It keeps three things in step: the
 * row's ischecked button image, the FreeCoach checked flag, and YuCheStuActivity's coachName,
 * coachId, coachMobile and imageUrl fields.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class FreeCoachItemClickListener implements AdapterView.OnItemClickListener {

	final YuCheStuActivity activity;

	FreeCoachItemClickListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes activity.coaches directly, so that list must match the adapter's row
		// order.
		FreeCoach coach = (FreeCoach) activity.coaches.get(position);

		if (coach != null) {
			Button btn = (Button) view.findViewById(R.id.ischecked);
			// Deselecting blanks the four coach fields. Selecting fills them and passes the coach
			// and its button on to showCoachConfirmDialog.
			if (coach.isChecked()) {
				btn.setBackgroundResource(R.drawable.select_up);
				coach.setChecked(false);
				activity.coachName = "";
				activity.coachId = "";
				activity.coachMobile = "";
				activity.imageUrl = "";

			} else {
				btn.setBackgroundResource(R.drawable.select_down);
				coach.setChecked(true);

				activity.coachName = coach.getJiaoLianName();
				activity.coachId = coach.getJiaoLianId();
				activity.coachMobile = coach.getCoachMobile();
				activity.imageUrl = coach.getPicPath();

				activity.showCoachConfirmDialog(coach.getJiaoLianName(),
						coach.getJiaoLianId(), coach, btn);
			}
		}
	}
}

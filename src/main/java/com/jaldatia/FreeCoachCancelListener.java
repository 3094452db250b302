/*
 * Button handler for a coach dialog. It closes the dialog, unchecks and blackens the second tab,
 * hides the coach list, clears the coach's check mark and flag, then calls openBookingActivity.
 */
package com.jaldatia;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class FreeCoachCancelListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	private final Dialog dialog;
	private final Button button;
	private final FreeCoach coach;

	FreeCoachCancelListener(YuCheStuActivity yuCheStuActivity, Dialog dialog,
			Button button, FreeCoach coach) {
		this.activity = yuCheStuActivity;
		this.dialog = dialog;
		this.button = button;
		this.coach = coach;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.tabSecond.setChecked(false);
		activity.tabSecond.setTextColor(activity.context.getResources()
				.getColor(R.color.black));
		activity.coachListLayout.setVisibility(View.GONE);
		button.setBackgroundResource(R.drawable.select_up);
		coach.setChecked(false);
		// The coachName, coachId, coachMobile and imageUrl fields set by
		// FreeCoachItemClickListener are not cleared here, unlike the check mark, before
		// openBookingActivity runs.
		activity.openBookingActivity();
	}
}

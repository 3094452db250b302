/*
 * Closes a coach dialog and undoes only the check on that coach. The button goes back to select_up
 * and the FreeCoach flag to false, while the activity's coach fields keep their values.
 */
package com.jaldatia;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class FreeCoachResetListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	private final Dialog dialog;
	private final Button button;
	private final FreeCoach coach;

	FreeCoachResetListener(YuCheStuActivity yuCheStuActivity, Dialog dialog,
			Button button, FreeCoach coach) {
		this.activity = yuCheStuActivity;
		this.dialog = dialog;
		this.button = button;
		this.coach = coach;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		button.setBackgroundResource(R.drawable.select_up);
		coach.setChecked(false);
	}
}

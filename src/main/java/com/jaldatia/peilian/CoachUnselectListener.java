/*
 * Click handler that closes the dialog and undoes one coach selection: the button goes back to the
 * select_up background and the coach's checked flag is cleared, while the activity's tabs, coach
 * list and booking calls are left alone.
 */
package com.jaldatia.peilian;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class CoachUnselectListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Button button;
	private final FreeCoach coach;
	final PeiLianStuActivity activity;
	
	CoachUnselectListener(PeiLianStuActivity stuActivity, Dialog dialog, Button button,
			FreeCoach coach) {
		activity = stuActivity;
		this.dialog = dialog;
		this.button = button;
		this.coach = coach;
	}
	
	@Override
	public void onClick(View view) {
		// 确定
		dialog.cancel();
		// 设置 button 的状态 为 未选中
		button.setBackgroundResource(R.drawable.select_up);
		coach.setChecked(false);
	}
}

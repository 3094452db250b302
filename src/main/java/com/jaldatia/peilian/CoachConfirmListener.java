/*
 * Click handler that closes the given dialog, unchecks the activity's second tab, hides its coach
 * list, puts the select_up background back on the button, clears the coach's checked flag and then
 * calls startYuyue on the activity.
 */
package com.jaldatia.peilian;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

class CoachConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Button button;
	private final FreeCoach coach;
	final PeiLianStuActivity activity;
	
	CoachConfirmListener(PeiLianStuActivity stuActivity, Dialog dialog, Button button,
			FreeCoach coach) {
		activity = stuActivity;
		this.dialog = dialog;
		this.button = button;
		this.coach = coach;
	}
	
	@Override
	public void onClick(View view) {
		// 取消
		dialog.cancel();
		// 设置 button 的状态 为 未选中
		activity.secondTab.setChecked(false);
		activity.cListlayout.setVisibility(View.GONE);
		button.setBackgroundResource(R.drawable.select_up);
		coach.setChecked(false);
		activity.startYuyue();
	}
}

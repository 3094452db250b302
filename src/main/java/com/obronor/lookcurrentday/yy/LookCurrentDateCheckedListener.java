/*
 * Turns the radio group's state into the booking type the activity requests, "2" when the first
 * button is checked and "1" otherwise, then reloads the list for that type.
 */
package com.obronor.lookcurrentday.yy;

import android.widget.RadioGroup;

/**
 * 查看当天的预约信息单选按钮监听器
 */
class LookCurrentDateCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDateCheckedListener(LookCurrentDateYyActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(activity.firstSelectRadio.isChecked()){
			activity.yyType="2";
		}else{
			activity.yyType="1";
		}
		activity.loadYyList();
	}

}

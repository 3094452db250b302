/*
 * Switches KcYyStuActivity between its course tab and order tab according to which radio button is
 * checked, reading the buttons directly rather than checkedId.
 */
package com.jaldatia.appointment;

import android.widget.RadioGroup;

/**
 * 课程预约、订单管理切换事件
 *
 */
class KcYyStuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
	
	final KcYyStuActivity activity;
	
	KcYyStuCheckedChangeListener(KcYyStuActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// If neither button is checked, nothing is shown or hidden.
		if(activity.courseRadio.isChecked()){
			activity.showCourseTab();
		}else if(activity.orderRadio.isChecked()){
			activity.showOrderTab();
		}
	}
}

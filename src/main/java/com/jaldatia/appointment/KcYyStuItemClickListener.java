/*
 * Picking a school row shows its name and stores its name and id in KcYyStuActivity. It then
 * requests that school's exam rooms and closes the school popup if one exists.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.JiaXiaoModel;

/** 驾校列表监听事件 */
class KcYyStuItemClickListener implements AdapterView.OnItemClickListener {
	final KcYyStuActivity activity;
	
	KcYyStuItemClickListener(KcYyStuActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		JiaXiaoModel jiaxiao = (JiaXiaoModel) activity.schoolList.get(position);
		activity.schoolText.setText(jiaxiao.getName());
		activity.schoolName = jiaxiao.getName();	
		activity.orgId= jiaxiao.getId();
		// orgId is assigned before requestExamRooms is called, so the request is made with the new
		// id already in place.
		activity.requestExamRooms();
		// The popup may be null, so it is dismissed only when present.
		if (activity.schoolPopup != null) {
			activity.schoolPopup.dismiss();
		}
	}
}

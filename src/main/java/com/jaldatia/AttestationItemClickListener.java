/*
 * Fills the driving-school field from a tapped row. The row position indexes the activity's
 * schools list, and that entry supplies both the shown name and the stored organisation id.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.JiaXiaoModel;

class AttestationItemClickListener implements AdapterView.OnItemClickListener{
	final AttestationActivity activity;
	AttestationItemClickListener(AttestationActivity ats){
		activity = ats;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JiaXiaoModel model = (JiaXiaoModel) activity.schools.get(position);
		activity.drivingSchoolInput.setText(model.getName());
		activity.orgId = model.getId();
		if (null != activity.popupWindow) {
			activity.popupWindow.dismiss();
		}
	}
	
}

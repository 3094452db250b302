/*
 * Handles a tap on a row of the fragment's pending list. It looks up the record at that position
 * and passes the record, the row view, pendingRecords and tab index 0 to the fragment's
 * toggleRecordChecked.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class CoachGeneralFirstItemClickListener implements
		AdapterView.OnItemClickListener {
	 final CoachGeneralYuyucheFragment fragment;

	CoachGeneralFirstItemClickListener(
			CoachGeneralYuyucheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		YuCheRecordModel model = fragment.pendingRecords.get(position);
		fragment.toggleRecordChecked(model,view,fragment.pendingRecords, 0);
	}
}

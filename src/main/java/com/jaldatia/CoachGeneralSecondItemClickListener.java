/*
 * Handles a tap on a row of the fragment's agreed list. It looks up the record at that position
 * and passes the record, the row view, agreedRecords and tab index 1 to the fragment's
 * toggleRecordChecked.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class CoachGeneralSecondItemClickListener implements
		AdapterView.OnItemClickListener {
	 final CoachGeneralYuyucheFragment fragment;

	CoachGeneralSecondItemClickListener(
			CoachGeneralYuyucheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		YuCheRecordModel model = fragment.agreedRecords.get(position);
		fragment.toggleRecordChecked(model,view,fragment.agreedRecords, 1);
	}
}

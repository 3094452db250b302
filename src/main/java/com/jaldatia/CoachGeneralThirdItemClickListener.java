/*
 * Handles a tap on a row of the fragment's unagreed list. It looks up the record at that position
 * and passes the record, the row view, unagreedRecords and tab index 2 to the fragment's
 * toggleRecordChecked.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class CoachGeneralThirdItemClickListener implements
		AdapterView.OnItemClickListener {
	 final CoachGeneralYuyucheFragment fragment;

	CoachGeneralThirdItemClickListener(
			CoachGeneralYuyucheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		YuCheRecordModel model = fragment.unagreedRecords.get(position);
		fragment.toggleRecordChecked(model,view,fragment.unagreedRecords, 2);
	}
}

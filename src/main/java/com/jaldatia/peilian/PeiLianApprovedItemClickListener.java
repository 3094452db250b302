/*
 * Row-click handler for the approved list: takes the clicked record from agreedList by position
 * and passes it, the row view and that list to toggleItemSelection with list index 1.
 */
package com.jaldatia.peilian;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class PeiLianApprovedItemClickListener implements AdapterView.OnItemClickListener {
	final PeiLianCoachFreeYuyucheFragment fragment;
	
	PeiLianApprovedItemClickListener(
			PeiLianCoachFreeYuyucheFragment freeYuyucheFragment) {
		fragment = freeYuyucheFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YuCheRecordModel record = fragment.agreedList.get(position);
		fragment.toggleItemSelection(record, view, fragment.agreedList, 1);
	}
}

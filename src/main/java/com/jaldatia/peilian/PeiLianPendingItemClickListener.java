/*
 * Row-click handler for the pending list: takes the clicked record from pendingList by position
 * and passes it, the row view and that list to toggleItemSelection with list index 0.
 */
package com.jaldatia.peilian;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class PeiLianPendingItemClickListener implements AdapterView.OnItemClickListener {
	final PeiLianCoachFreeYuyucheFragment fragment;
	
	PeiLianPendingItemClickListener(
			PeiLianCoachFreeYuyucheFragment freeYuyucheFragment) {
		fragment = freeYuyucheFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YuCheRecordModel record = fragment.pendingList.get(position);
		fragment.toggleItemSelection(record, view, fragment.pendingList, 0);
	}
}

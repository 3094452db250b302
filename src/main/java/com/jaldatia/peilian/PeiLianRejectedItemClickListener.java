/*
 * Row-click handler for the rejected list: takes the clicked record from unagreedList by position
 * and passes it, the row view and that list to toggleItemSelection with list index 2.
 */
package com.jaldatia.peilian;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class PeiLianRejectedItemClickListener implements AdapterView.OnItemClickListener {
	final PeiLianCoachFreeYuyucheFragment fragment;
	
	PeiLianRejectedItemClickListener(
			PeiLianCoachFreeYuyucheFragment freeYuyucheFragment) {
		fragment = freeYuyucheFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YuCheRecordModel record = fragment.unagreedList.get(position);
		fragment.toggleItemSelection(record, view, fragment.unagreedList, 2);
	}
}

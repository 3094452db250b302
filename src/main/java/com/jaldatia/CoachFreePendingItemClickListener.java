/*
 * Item clicks in the pending list toggle the tapped record's selection via the fragment's
 * toggleSelection, using pendingRecords and list code 0.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.YuCheRecordModel;

class CoachFreePendingItemClickListener implements AdapterView.OnItemClickListener {

    final CoachFreeYuyucheFragment fragment;

    CoachFreePendingItemClickListener(CoachFreeYuyucheFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position is used as an index into pendingRecords, so the list and the adapter rows must
        // stay aligned.
        YuCheRecordModel aYuyueRecordModel = fragment.pendingRecords.get(position);
        fragment.toggleSelection(aYuyueRecordModel, view, fragment.pendingRecords,0);



    }

}

/*
 * Reacts to a tab change in the fragment's radio group by emptying the fragment's checked records,
 * resetting pendingType to "0", and then showing whichever tab is now checked.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class CoachGeneralCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	 final CoachGeneralYuyucheFragment fragment;
	 
	

	CoachGeneralCheckedListener(CoachGeneralYuyucheFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing first means a selection made on the previous tab does not carry over to the new
		// one.
		fragment.checkedRecords.clear();
		fragment.pendingType = "0";
		if(fragment.pendingTab.isChecked()){
			//待定
			fragment.showPendingTab();

		}else if(fragment.agreedTab.isChecked()){
			//已同意

			fragment.showAgreedTab();
		}else if(fragment.rejectedTab.isChecked()){
			//未同意
			fragment.showRejectedTab();
		}
	}
}

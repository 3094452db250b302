/*
 * Radio-group listener for the three record tabs: on every change it clears selectedMap, resets
 * initialTab to "0" and shows the view of whichever radio is checked, testing pending, then
 * agreed, then rejected.
 */
package com.jaldatia.peilian;

import android.widget.RadioGroup;

class PeiLianCoachTypeCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final PeiLianCoachFreeYuyucheFragment fragment;

	PeiLianCoachTypeCheckListener(
			PeiLianCoachFreeYuyucheFragment freeYuyucheFragment) {
		fragment = freeYuyucheFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.selectedMap.clear();
		fragment.initialTab = "0";
		if (fragment.pendingRadio.isChecked()) {
			// 显示 待处理 的视图
			fragment.showPendingTab();
		} else if (fragment.agreedRadio.isChecked()) {
			// 显示 已同意 的视图
			fragment.showAgreedView();
		} else if (fragment.unagreedRadio.isChecked()) {
			// 显示 未同意 的视图
			fragment.showUnagreedView();
		}
	}
}

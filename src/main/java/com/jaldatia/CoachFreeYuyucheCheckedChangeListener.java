/*
 * Reacts to a tab change in the free booking fragment by clearing the selected records and
 * resetting defaultQueryType to "0". It then shows or refreshes whichever of the pending, approved
 * or rejected tabs is now checked.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class CoachFreeYuyucheCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final CoachFreeYuyucheFragment fragment;

    CoachFreeYuyucheCheckedChangeListener(CoachFreeYuyucheFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // 切换tab时清空当前选择状态
        fragment.selectedRecords.clear();
        fragment.defaultQueryType = "0";
        // Checks the radio buttons' state rather than checkedId; if none of the three is checked,
        // only the reset above happens.
        if (fragment.pendingRadio.isChecked()) {
            // 待处理
            fragment.showPendingTab();

        } else if (fragment.agreeRadio.isChecked()) {
            fragment.refreshAgreedTab();

        } else if (fragment.unagreeRadio.isChecked()) {
            fragment.refreshUnagreedTab();
        }
    }

}

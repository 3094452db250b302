/*
 * Applies a school picked from the popup list: its name goes into schoolText, its id into orgId,
 * and the popup is closed when one exists.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.JiaXiaoModel;

class WobaomingSchoolSelectListener implements AdapterView.OnItemClickListener {

    final WobaomingActivity activity;

    WobaomingSchoolSelectListener(WobaomingActivity wobaomingActivity) {
        activity = wobaomingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes schoolList, so the popup's adapter must list schools in that same
        // order.
        JiaXiaoModel jxmodel = activity.schoolList.get(position);
        activity.schoolText.setText(jxmodel.getName());
        activity.orgId = jxmodel.getId();
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}

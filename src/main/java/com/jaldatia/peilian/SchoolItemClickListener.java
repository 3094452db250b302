/*
 * Applies a school picked from the activity's school popup: it shows the name, records the id, and
 * clears price before checking the id. If orgIds contains the id, a toast says the user is
 * blacklisted by that school, id is set to it and schools reload. Otherwise price comes from the
 * school, the coach list area appears with a loading dialog, and coaches load. In both cases the
 * popup is dismissed if it exists.
 */
package com.jaldatia.peilian;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaldatia.model.JiaXiaoModel;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final PeiLianStuActivity activity;

    SchoolItemClickListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing price first means a blacklisted school leaves price empty instead of keeping
        // the previous school's value.
        activity.price = "";
        JiaXiaoModel school = (JiaXiaoModel) activity.schools.get(position);
        activity.schoolSpinner.setText(school.getName());
        activity.schoolId = school.getId();
        // orgIds.contains does a substring or element match depending on its type; any hit takes
        // the blacklist path and skips loading coaches.
        if (activity.orgIds.contains(activity.schoolId)) {
            Toast.makeText(activity.context, "您已被该驾校拉黑,请联系该驾校管理者进行解除拉黑", Toast.LENGTH_LONG).show();
            activity.id = activity.schoolId;
            activity.loadSchools();
            if (activity.schoolPopup != null) {
                activity.schoolPopup.dismiss();
            }
        } else {
            activity.price = school.getPlMoney();
            activity.cListlayout.setVisibility(View.VISIBLE);
            activity.progressDialogUtil.showDialog("加载数据中...");
            activity.loadCoaches();
            if (activity.schoolPopup != null) {
                activity.schoolPopup.dismiss();
            }
        }
    }
}

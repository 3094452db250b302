/*
 * Handles picking a school from the dropdown. It stores the chosen school's name and id on the
 * activity. It then either shows a blocked notice and refreshes the org detail, or sets the price
 * for the stored subject type and loads that school's coach list. In both branches the popup
 * window is dismissed if present.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.utils.StringUtils;

/**
 * listener for selecting a driving school from dropdown
 */
class JiaXiaoSelectListener implements AdapterView.OnItemClickListener {
    final YuCheStuActivity activity;

    JiaXiaoSelectListener(YuCheStuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The price is cleared first. It stays empty when the school is blocked or when the stored
        // type is neither "2" nor "3".
        activity.price = "";
        JiaXiaoModel model = activity.schools.get(position);
        activity.schoolTextView.setText(model.getName());
        activity.orgId = model.getId();
        // orgId and schoolId both receive the id of the chosen school.
        activity.schoolId = activity.orgId;
        // An id found in orgIds sets orgFlag to "0" and calls refreshOrgDetail instead of loading
        // coaches.
        if (activity.orgIds.contains(activity.orgId)) {
            Toast.makeText(activity.context, "您已被该驾校拉黑,请联系该驾校管理者进行解除拉黑", Toast.LENGTH_LONG).show();
            activity.orgFlag = "0";
            activity.refreshOrgDetail();
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
        } else {
            // The type preference under select_km2 chooses the price: "2" takes getKm2Price and
            // "3" takes getKm3Price.
            if ("2".equals(StringUtils.readPreferences(activity.context, "select_km2", "type"))) {
                activity.price = model.getKm2Price();
            } else if ("3".equals(StringUtils.readPreferences(activity.context, "select_km2", "type"))) {
                activity.price = model.getKm3Price();
            }
            activity.coachListLayout.setVisibility(View.VISIBLE);
            // The coach list layout is made visible and the progress dialog is shown before
            // loadCoachList starts.
            activity.progressDialog.showDialog("加载数据中...");
            activity.loadCoachList();
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
        }
    }
}

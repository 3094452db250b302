/*
 * Updates descText to describe the chosen training mode, with one text for generalRadio and
 * another for freedomCarRadio. With neither checked, the text is left unchanged.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class XuecheModeListener implements RadioGroup.OnCheckedChangeListener {
    final XuecheActivity activity;
    XuecheModeListener(XuecheActivity xuecheActivity) {
        activity = xuecheActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(activity.generalRadio.isChecked()){
            activity.descText.setText("(驾校学员正常学车预约教练)");
        } else if(activity.freedomCarRadio.isChecked()){
            activity.descText.setText("(根据预约时间，一车一人，教练一对一进行学车培训指导");
        }
    }
}

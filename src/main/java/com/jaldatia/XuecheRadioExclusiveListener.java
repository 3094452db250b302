/*
 * Makes two radio groups act as one: a check in carTypeGroup1 clears carTypeGroup2, and the other
 * way round.
 */
package com.jaldatia;

import android.widget.RadioGroup;

class XuecheRadioExclusiveListener implements RadioGroup.OnCheckedChangeListener {
    final XuecheActivity activity;
    XuecheRadioExclusiveListener(XuecheActivity xuecheActivity) {
        activity = xuecheActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports checkedId -1 to the cleared group's listener, so those callbacks stop
        // here.
        if(group==null||checkedId<=-1){
            return ;
        }
        // flag is raised around each clearCheck, so a nested callback returns early instead of
        // clearing the group that was just checked.
        if(activity.flag){
            return;
        }
        if(group==activity.carTypeGroup1){
            activity.flag=true;
            activity.carTypeGroup2.clearCheck();
            activity.flag=false;
        } else if(group==activity.carTypeGroup2){
            activity.flag=true;
            activity.carTypeGroup1.clearCheck();
            activity.flag=false;
        }
    }
}

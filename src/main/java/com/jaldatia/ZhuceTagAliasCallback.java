/*
 * Receives the result of a JPush tag and alias request for ZhuceActivity and shows a toast
 * describing it. A timeout result, code 6002, also schedules a message through the activity's
 * uiHandler when the device is online.
 */
package com.jaldatia;

import cn.jpush.android.api.TagAliasCallback;

import com.jaldatia.utils.ExampleUtil;

import java.util.Set;

class ZhuceTagAliasCallback implements TagAliasCallback {

    final ZhuceActivity activity;

    ZhuceTagAliasCallback(ZhuceActivity activity){
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                if (ExampleUtil.isConnected(activity.getApplicationContext())) {
                    // The message is what 1001 carrying the alias, delayed 1000 * 60 ms, that is
                    // one minute; nothing is scheduled when the device is offline.
                    activity.uiHandler.sendMessageDelayed(activity.uiHandler.obtainMessage(1001, alias), 1000 * 60);
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
        }
        ExampleUtil.showToast(logs, activity.getApplicationContext());
    }



}

/*
 * Opens WebViewActivity for the tapped registration entry, passing its URL and title as the
 * "urlStr" and "title" extras.
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.ListItemEntity;

class RegistrationItemClickListener implements AdapterView.OnItemClickListener {
    final RegistrationInformationActivity activity;

    RegistrationItemClickListener(RegistrationInformationActivity regInformationActivity) {
        activity = regInformationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.items directly, so the list adapter must show entries in the
        // same order as that list.
        ListItemEntity listItemEntity = activity.items.get(position);
        //点击报名的时候
        Intent intent = new Intent();
        intent.setClass(activity,WebViewActivity.class);
        intent.putExtra("urlStr", listItemEntity.getUrlStr());
        intent.putExtra("title", listItemEntity.getTitle());
        activity.startActivity(intent);
    }
}

/*
 * Builds the swipe menu for each row of the reservation list with a single delete item. That item
 * sits at index 0, the case RecordMenuItemClickListener handles.
 */
package com.jaldatia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.ralvivik.R;

/**
 * menu creator for swipe delete in reservation list
 */
class DeleteMenuCreator implements SwipeMenuCreator {
    final YuyueActivity_Stu activity;

    DeleteMenuCreator(YuyueActivity_Stu activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // The background is the opaque colour with red 0xF9, green 0x3F and blue 0x25, that is
        // (249, 63, 25).
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // The width is 90 dp converted to pixels through the activity's dpToPx, so it scales with
        // screen density.
        deleteItem.setWidth(activity.dpToPx(90));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}

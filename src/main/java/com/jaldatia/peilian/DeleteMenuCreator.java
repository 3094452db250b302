/*
 * Builds each row's swipe menu with a single delete item. The item has a red background of rgb
 * 0xF9, 0x3F, 0x25, the delete icon, and a width of 90 dp converted to pixels by the activity's
 * dp2px.
 */
package com.jaldatia.peilian;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.ralvivik.R;

class DeleteMenuCreator implements SwipeMenuCreator {

    final PeiLianStuActivity activity;

    DeleteMenuCreator(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(activity.dp2px(90));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}

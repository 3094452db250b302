/*
 * Builds each row's swipe menu for a SwipeMenuListView with a single delete item. The item has a
 * red-orange background, the ic_delete icon, and a width of 90dp turned into pixels by the
 * activity's dip2px.
 */
package com.jaldatia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.ralvivik.R;

class SwipeDeleteMenuCreator implements SwipeMenuCreator {

	final YuCheStuActivity activity;

	SwipeDeleteMenuCreator(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	/**
	 * As the only item, it gets index 0, which is the index YuyueMenuItemClickListener treats as
	 * delete.
	 */
	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(activity.dip2px(90));
		// set a icon
		deleteItem.setIcon(R.drawable.ic_delete);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
}

/*
 * Turns a horizontal fling on CoachActivity into opening or closing its drawer.
 */
package com.jaldatia;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** CoachActivity's swipe on the drawer: right opens the menu, left closes it. */
class DrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CoachActivity activity;

	DrawerGestureListener(CoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (start == null || end == null) {
			return false;
		}
		// A rightward move of more than 10 pixels opens the drawer and any leftward move closes
		// it; a move of 0 to 10 pixels returns false, so the fling is not consumed.
		if (end.getX() - start.getX() > 10) {
			activity.drawerLayout.openDrawer(activity.pullMenuContent);
		} else if (end.getX() - start.getX() < 0) {
			activity.drawerLayout.closeDrawer(activity.pullMenuContent);
		} else {
			return false;
		}
		return true;
	}
}

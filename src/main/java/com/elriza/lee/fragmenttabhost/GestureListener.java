/*
 * Opens or closes the activity's left drawer on horizontal flings and ignores every other gesture.
 * Each non-fling callback returns false, so those events are left to other handlers.
 */
package com.elriza.lee.fragmenttabhost;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener  implements GestureDetector.OnGestureListener {
    final MainActivity activity;
    
    GestureListener(MainActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end,
			float velocityX, float velocityY) {
		// Starts as consumed and drops to false when the fling moves 0 to 10 px right or when
		// either event is null.
		boolean result = true;
		if(end != null && start != null) {
			if(end != null && start == null) {
				activity.drawerLayout.openDrawer(activity.leftMenuContent);
			}
			// Horizontal distance decides the action. From x=100 to 150 (+50) opens the drawer, to
			// 95 (-5) closes it, and to 105 (+5) does nothing.
			if(end.getX() - start.getX() > 10) {
				activity.drawerLayout.openDrawer(activity.leftMenuContent);
			} else if (end.getX() - start.getX() < 0) {
				activity.drawerLayout.closeDrawer(activity.leftMenuContent);
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
}

package com.jaldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that also reports sideways flings: to the left (goLeft) or to the right (goRight),
 * to the listener given by setOnScrollListener(GestureListView.OnScrollListener).
 */
public class GestureListView extends ListView {

	private OnScrollListener gestureListener;
	private final GestureDetector gestureDetector;

	public GestureListView(Context context) {
		this(context, null);
	}

	public GestureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (gestureListener == null || e1 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// only a mostly sideways fling of some length counts
				if (Math.abs(dx) > 100 && Math.abs(dx) > Math.abs(dy) * 2) {
					if (dx < 0) {
						gestureListener.goLeft();
					} else {
						gestureListener.goRight();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.gestureListener = listener;
	}

	public interface OnScrollListener {
		void goLeft();

		void goRight();
	}
}

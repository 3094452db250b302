/*
 * Passes the ScrollView's scroll callback on to a listener set through setScrollBottomListener.
 * Without a listener it acts as a plain ScrollView.
 */
package com.jaldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener, on every scroll, whether it is at the top. */
public class JxScrollView extends ScrollView {

	/**
	 * Null until set, and the callback checks for that.
	 */
	private ScrollBottomListener scrollBottomListener;

	public JxScrollView(Context context) {
		super(context);
	}

	public JxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, so the normal scroll-change handling happens before the
		// listener.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollBottomListener != null) {
			// t is the new vertical offset. A callback fires on every scroll change, not only when
			// crossing the top, so scrollNoTop can repeat many times in a row.
			if (t == 0) {
				scrollBottomListener.scrollTop();
			} else {
				scrollBottomListener.scrollNoTop();
			}
		}
	}

	public void setScrollBottomListener(ScrollBottomListener listener) {
		this.scrollBottomListener = listener;
	}

	public interface ScrollBottomListener {
		void scrollNoTop();

		void scrollTop();
	}
}

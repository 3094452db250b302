package com.jaldatia.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A SwipeRefreshLayout over several lists: the pull starts only when the list given by
 * setViewGroup (the one on show) is scrolled to its top.
 */
public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

	private ViewGroup viewGroup;

	public SimpleSwipeRefreshLayout(Context context) {
		super(context);
	}

	public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	@Override
	public boolean canChildScrollUp() {
		if (viewGroup != null) {
			return viewGroup.canScrollVertically(-1);
		}
		return super.canChildScrollUp();
	}
}

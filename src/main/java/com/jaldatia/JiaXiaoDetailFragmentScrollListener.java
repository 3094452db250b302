/*
 * Forwards scroll-position callbacks to the fragment's go-top button, passing -1 when the view
 * reaches the top and 1 when it leaves it.
 */
package com.jaldatia;

import com.jaldatia.view.JxScrollView;

class JiaXiaoDetailFragmentScrollListener implements JxScrollView.ScrollBottomListener{
	final JiaXiaoDetailFragment activity;
	JiaXiaoDetailFragmentScrollListener(JiaXiaoDetailFragment ats){
		activity = ats;
	}

	@Override
	public void scrollTop() {
		activity.updateGoTopButton(-1);
	}

	@Override
	public void scrollNoTop() {
		activity.updateGoTopButton(1);
	}
	
}

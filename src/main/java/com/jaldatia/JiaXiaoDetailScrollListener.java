/*
 * Forwards scroll-position callbacks to the activity's go-top button, passing -1 at the top and 1
 * once scrolled away.
 */
package com.jaldatia;

import com.jaldatia.view.JxScrollView;

class JiaXiaoDetailScrollListener implements JxScrollView.ScrollBottomListener{
	final JiaXiaoDetailActivity activity;
	JiaXiaoDetailScrollListener(JiaXiaoDetailActivity ats){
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

/*
 * Click listener for the page's back control; a click only finishes GuanyuwomenActivity, returning
 * to the activity beneath it.
 */
package com.jaldatia;

import android.view.View;

/**
 * 关于我们页面的返回监听器
 */
class GuanyuwomenBackClickListener implements View.OnClickListener {

	final GuanyuwomenActivity guanyuwomenActivity;
	
	GuanyuwomenBackClickListener(GuanyuwomenActivity guanyuwomenActivity) {
		this.guanyuwomenActivity = guanyuwomenActivity;
	}

	@Override
	public void onClick(View v) {
		guanyuwomenActivity.finish();
	}
}

/*
 * Closes the activity's exit dialog when the attached view is clicked.
 */
package com.elriza.lee.fragmenttabhost;

import android.view.View;

class DrawerCloseListener implements View.OnClickListener {
    final MainActivity activity;
    
    DrawerCloseListener(MainActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.exitDialog.close();
	}
}

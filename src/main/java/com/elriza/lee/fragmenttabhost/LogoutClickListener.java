/*
 * Logs the user out by closing the exit dialog and finishing every tracked activity. It then
 * resets the shared AppState flags.
 */
package com.elriza.lee.fragmenttabhost;

import android.view.View;

import com.jaldatia.utils.BasicApplication;

import app.state.AppState;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    LogoutClickListener(MainActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.exitDialog.close();
		activity.finish();
		BasicApplication.getInstance().clearAllActivity();
		// Session state lives in static AppState fields, so it is cleared here or it would survive
		// into the next login.
		AppState.selectedAnswers.clear();
		AppState.lastResultCode = 0;
		AppState.exitFlag = true;
		AppState.isNetworkAvailable = true;
	}
}

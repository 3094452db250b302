package com.elriza.lee.fragmenttabhost;

import android.view.View;

import com.jaldatia.utils.BasicApplication;

import globals.AppContext;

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
		AppContext.selectedAnswers.clear();
		AppContext.lastResultCode = 0;
		AppContext.exitFlag = true;
		AppContext.isNetworkAvailable = true;
	}
}

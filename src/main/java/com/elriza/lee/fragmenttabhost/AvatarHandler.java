/*
 * Shows the logged-in user's avatar once a handler message reports it is ready. Every message
 * first cancels the activity's progress dialog. A message with code 100 then decodes a JPEG from
 * external storage, named from the user's id, into activity.avatarImage. A missing or undecodable
 * file leaves the current image unchanged.
 */
package com.elriza.lee.fragmenttabhost;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.state.AppState;

class AvatarHandler  extends Handler {
    final MainActivity activity;
    
    AvatarHandler(MainActivity activity) {
    	this.activity = activity;
    }
    @Override
	public void handleMessage(Message msg){
		int what = msg.what;
		activity.processDialog.cancleDialog();
		switch (what) {
		case 100:
			// A logout while the avatar was loading leaves no user and nothing to show.
			if (AppState.loggedInUser == null) {
				break;
			}
			Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+ AppState.loggedInUser.getmId()+"$touxiang.jpg");
			if(bm != null){
		       BitmapDrawable drawable = new BitmapDrawable(bm);
		       activity.avatarImage.setImageDrawable(drawable);
			}
			break;
		}
	}
}

package com.jaldatia.utils;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own application on a device whose SD card is mounted, as the app expects of a phone
 * (BasicApplication keeps the card's root as the place for question images, avatars and downloads),
 * and whose network is up: the system's sticky connectivity broadcast, which screens that listen for
 * it (the schools tab) receive as they register.
 * robolectric.properties names it for every test.
 */
public class MountedSdCardApplication extends BasicApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
		sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}

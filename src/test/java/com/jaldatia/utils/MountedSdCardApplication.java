package com.jaldatia.utils;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own application on a device whose SD card is mounted, as the app expects of a phone
 * (BasicApplication keeps the card's root as the place for question images, avatars and downloads),
 * and whose network is up (ConnectedNetworkContext announces it to the screens that listen for it).
 * robolectric.properties names it for every test.
 */
public class MountedSdCardApplication extends BasicApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}

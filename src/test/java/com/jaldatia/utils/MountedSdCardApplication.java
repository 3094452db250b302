package com.jaldatia.utils;

import android.os.Environment;

import app.database.QuestionDatabaseHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * The app's own application on a device whose SD card is mounted, as the app expects of a phone
 * (BasicApplication keeps the card's root as the place for question images, avatars and downloads),
 * and whose network is up (ConnectedNetworkContext announces it to the screens that listen for it).
 * Each test is a new start of the app, as a new process on a phone: the question bank's helper that
 * an earlier test left is forgotten (each test has a new data directory, so the bank is opened
 * afresh), and the request queue that an earlier test left is stopped and the app makes its own
 * again: the host drops the main looper's messages at the end of a test, and with them the answers
 * that would have let the old queue finish its requests, which would hold back every later request
 * to the same address.
 * robolectric.properties names it for every test.
 */
public class MountedSdCardApplication extends BasicApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
		try {
			Field bank = QuestionDatabaseHelper.class.getDeclaredField("instance");
			bank.setAccessible(true);
			bank.set(null, null);
			Field queue = BasicApplication.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			RequestQueue previous = (RequestQueue) queue.get(null);
			if (previous != null) {
				previous.cancelAll((Request<?> request) -> true);
				previous.stop();
				queue.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

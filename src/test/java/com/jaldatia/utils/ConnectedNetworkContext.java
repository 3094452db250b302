package com.jaldatia.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's ContextImpl (robolectric.properties names it for every test) on a device whose
 * network is up: a receiver registered for the connectivity broadcast gets the system's sticky
 * one as on a phone, posted to the main thread, so after the registering code has returned
 * (Robolectric's own sticky broadcasts reach the receiver inside registerReceiver).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ConnectedNetworkContext extends ShadowContextImpl {
	@RealObject
	private Context context;

	@Implementation
	@Override
	protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
		Intent sticky = super.registerReceiver(receiver, filter);
		if (receiver == null || !filter.matchAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return sticky;
		}
		final Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				if (registered.getBroadcastReceiver() == receiver) {
					receiver.onReceive(context, connected);
					return;
				}
			}
		});
		return connected;
	}
}

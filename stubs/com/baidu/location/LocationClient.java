// Stand-in for the Baidu location SDK (stands in for the device's location): start() hands every
// registered listener one location, read from the settings file stubs/location.properties
// (keys city and province, UTF-8; the path is relative to the working directory, the project root).
package com.baidu.location;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	static final String SETTINGS_FILE = "stubs/location.properties";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		Properties settings = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(SETTINGS_FILE), "UTF-8")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
		}
		BDLocation location = new BDLocation(settings.getProperty("city"), settings.getProperty("province"));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
	}
}

package com.jaldatia.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Measures the screen that a TimePicker is shown on. */
public class TimePickerBuilder {

	private final Activity activity;

	public TimePickerBuilder(Activity activity) {
		this.activity = activity;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** getHeight, build and buildConfig: the names that other screens use for getScreenHeight. */
	public int getHeight() {
		return getScreenHeight();
	}

	public int build() {
		return getScreenHeight();
	}

	public int buildConfig() {
		return getScreenHeight();
	}
}

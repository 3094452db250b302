/*
 * Reads the width in pixels from the context's resource display metrics.
 */
package com.jaldatia.utils;

import android.content.Context;

public class Utils {

	/**
	 * 获取屏幕宽度（像素）
	 */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

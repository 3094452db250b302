/*
 * Static helpers: a blank-string test, a check for an active connected network, and a toast posted
 * to the main looper.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ExampleUtil {

	public static boolean isEmpty(String s) {
		// Whitespace counts as empty, so "  " returns true, and so does null.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 在主线程弹出提示（回调可能来自其他线程）
	 */
	public static void showToast(final String toast, final Context context) {
		// Posting to the main looper lets callers on any thread show the toast. It appears after
		// the main thread finishes its current work.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

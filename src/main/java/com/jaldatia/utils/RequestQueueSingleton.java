/*
 * Hands out one shared Volley RequestQueue, created lazily under a lock on first request.
 */
package com.jaldatia.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueSingleton {
	private static RequestQueue requestQueue;

	/**
	 * Later calls ignore their context; the first caller's context builds the queue.
	 */
	public static synchronized RequestQueue getInstance(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

}

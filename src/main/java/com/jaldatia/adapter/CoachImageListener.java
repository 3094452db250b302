/*
 * Loading listener for coach photos that holds the CoachAdapter it was made for; the start,
 * complete and failure callbacks all do nothing, and every failure type reaches the empty default
 * branch.
 */
package com.jaldatia.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoachImageListener extends SimpleImageLoadingListener {

	final CoachAdapter adapter;

	CoachImageListener(CoachAdapter coachadapter) {
		super();
		adapter = coachadapter;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failure) {

		switch (failure.getType()) {

		default:
			break;
		}

	}
}

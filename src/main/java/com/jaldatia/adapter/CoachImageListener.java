package com.jaldatia.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks for coach photo loads. None of them acts, and every failure reason ends in the default
 * branch.
 */
class CoachImageListener extends du.d_2 {

	final CoachAdapter adapter;

	CoachImageListener(CoachAdapter coachadapter) {
		super();
		adapter = coachadapter;
	}

	@Override
	public void a(String s, View view) {

	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {

	}

	@Override
	public void a(String s, View view, do_.b_2 failure) {

		switch (failure.a()) {

		default:
			break;
		}

	}
}

/*
 * Banner click callback for the news screen. It keeps the activity but does nothing when an image
 * is tapped.
 */
package com.jaldatia;

import android.view.View;

import com.jaldatia.view.ImageCycleView;

class MainNewsImageClickListener implements ImageCycleView.ImageCycleViewListener{
	final MainNewsActivity activity;
	
	MainNewsImageClickListener(MainNewsActivity actvity) {
		super();
		this.activity = actvity;
	}

	@Override
	public void onImageClick(int position, View imageView) {
		
	}
}

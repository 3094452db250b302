/*
 * An image-loading listener that writes each bitmap that finishes loading through
 * BitmapUtil.saveFile, passing the label field of the ImageAdapter it was created with. The start
 * and failure callbacks only match the failure type.
 */
package com.jaldatia.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.jaldatia.utils.BitmapUtil;

class ImageSaveListener extends SimpleImageLoadingListener{
	
	final ImageAdapter owner;
	ImageSaveListener(ImageAdapter adapter)
	{
		owner = adapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
				switch(failReason.getType())
				{
					case IO_ERROR:
						break;
					case DECODING_ERROR:
						break;
					case NETWORK_DENIED:
						break;
					case OUT_OF_MEMORY:
						break;
					case UNKNOWN:
						break;
				}
		
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		try {
			// Any exception from the save is printed and swallowed, so a failed write does not
			// propagate out of the loader callback.
			BitmapUtil.saveFile(bitmap, owner.label);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}

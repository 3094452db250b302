/*
 * An image-loading listener attached by LoopImageAdapter to each banner URL load. When a bitmap
 * finishes loading, it is written through BitmapUtil.saveFile under the adapter's label. The start
 * and failure callbacks only match the failure type.
 */
package com.jaldatia.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.jaldatia.utils.BitmapUtil;

class LoopImageSaveListener extends SimpleImageLoadingListener{
	
	final LoopImageAdapter owner;
	LoopImageSaveListener(LoopImageAdapter adapter)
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
			// Exceptions from saving are printed and dropped, so a save failure does not propagate
			// out of the loader callback.
			BitmapUtil.saveFile(bitmap, owner.label);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}

package com.jaldatia.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.jaldatia.utils.BitmapUtil;

/**
 * Delivers each loaded bitmap to BitmapUtil.saveFile with the owner's label. The no-result and
 * failure callbacks take no action.
 */
class ImageSaveListener extends du.d_2{
	
	final ImageAdapter owner;
	ImageSaveListener(ImageAdapter adapter)
	{
		owner = adapter;
	}
	
	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, do_.b_2 failReason) {
		
				switch(failReason.a())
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
	public void a(String imageUri, View view, Bitmap bitmap) {
		try {
			// owner.label is read when the callback fires, not when the load was started.
			BitmapUtil.saveFile(bitmap, owner.label);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}

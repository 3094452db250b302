/*
 * Receives image-load events: a text result, done/total progress, and a bitmap with the ImageView
 * it targets.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

	void onResult(String result);

	void onProgress(long done, long total);

	void onBitmapLoaded(Bitmap bitmap,ImageView imageView);
}

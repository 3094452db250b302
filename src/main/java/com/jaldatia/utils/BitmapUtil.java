/*
 * Image helpers: scale a bitmap to fit a box, find a raw video resource from its file name by
 * reflection, and write a bitmap as PNG under AppState.currentUrl.
 */
package com.jaldatia.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ralvivik.R;

import app.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 按比例缩放图片，使其正好放进 width x height
	 */
	public static Bitmap big(Bitmap bitmap, int width, int height) {
		// The smaller ratio keeps the aspect ratio. For example, 200x100 into 100x100 gives
		// min(0.5, 1) = 0.5, so the result is 100x50.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 视频名对应的 R.raw 资源 id，没有时为 0
	 */
	public static int getViewoR(String videoName) {
		try {
			// "clip.mp4" looks up the field R.raw._clip. A name with no dot makes substring throw,
			// and that case returns 0, as a missing field does.
			return R.raw.class.getField("_" + videoName.substring(0, videoName.lastIndexOf('.'))).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 把图片保存到图片目录 mylovercar_titleImags/
	 */
	public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
		File dir = new File(AppState.currentUrl + "mylovercar_titleImags");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A file of the same name is overwritten, and the stream is closed in finally even when
		// compress throws.
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}

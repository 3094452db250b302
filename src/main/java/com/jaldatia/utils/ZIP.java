/*
 * Shows question images by reading them from an extracted folder under AppState.currentUrl. If the
 * file is not there, it extracts that one entry from question_img.zip into the folder and reads
 * again. UpZip opens a single entry as a stream that also closes its ZipFile, writeSd copies that
 * stream to disk, and showImage chains them. The other helpers write text files, check whether
 * storage is mounted, and save a cropped bitmap as JPEG.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.ralvivik.R;

import app.state.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * 试题图片压缩包 question_img.zip（WyZIP 的试题图片版）：包内条目为
 * mylovercar_question_imgss/<图片名>，按需解压到 SD 卡根目录下的同一路径，试题页面从该目录读取
 */
public class ZIP {
	private final static int BUFFER_SIZE = 1024 * 8;

	/**
	 * 读取压缩文档中的一个文件
	 */
	private static InputStream UpZip(String zipFilenameString, String fileString) throws Exception {
		// The ZipFile must stay open while the entry is read. It is closed either on failure here
		// or when the returned stream is closed.
		final ZipFile zipFile = new ZipFile(zipFilenameString);
		InputStream in;
		try {
			in = zipFile.getInputStream(zipFile.getEntry(fileString));
		} catch (RuntimeException | IOException e) {
			// On any RuntimeException or IOException while opening the entry, the archive is
			// closed before the error is rethrown, so no file handle is left open.
			zipFile.close();
			throw e;
		}
		// The wrapper closes the entry stream first and then the ZipFile in finally, so the
		// archive is released even if the first close throws.
		return new FilterInputStream(in) {
			@Override
			public void close() throws IOException {
				try {
					super.close();
				} finally {
					zipFile.close();
				}
			}
		};
	}

	/**
	 * 获取目录，不存在时创建
	 */
	private static File getFolud(String url) {
		File img = new File(AppState.currentUrl + url);
		// mkdirs runs only when the path is missing. Its result is not checked, and the File is
		// returned either way.
		if (!img.exists() && !img.isDirectory()) {
			img.mkdirs();
		}
		return img;
	}

	/**
	 * 从 question_img.zip 解压一张图片到图片目录
	 */
	private static boolean jieYaFile(String url) {
		File img = getFolud("mylovercar_question_imgss");
		// url is a relative name: "a.png" becomes <currentUrl>mylovercar_question_imgss/a.png.
		File file = new File(img.getAbsolutePath() + "/" + url);
		boolean success = false;
		if (!file.exists()) {
			try {
				file.createNewFile();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// success only means the target file exists or was created; the copy below does not
			// change it. showImage notices a failed copy when the second read decodes nothing.
			success = true;
		}
		try {
			writeSd(img.getAbsolutePath() + "/" + url, AppState.currentUrl + "question_img.zip", file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	private static void writeSd(String imgUrl, String zipFileString, File file) throws Exception {
		// The entry is looked up by file.getName(), so only the last path segment of url is
		// searched for in the archive.
		InputStream InZip = UpZip(zipFileString, "mylovercar_question_imgss/" + file.getName());
		try {
			// Opening the output truncates the file, so an earlier empty or partial copy is
			// replaced.
			FileOutputStream out = new FileOutputStream(imgUrl);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int readCount = 0;
				// Copies in 8 KB chunks until read returns -1 at the end of the entry.
				while ((readCount = InZip.read(buffer)) > 0) {
					out.write(buffer, 0, readCount);
				}
			} finally {
				out.close();
			}
		} finally {
			InZip.close();
		}
	}

	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				// decodeStream returns null for data it cannot decode, such as an empty file. A
				// missing file ends in the catch and also gives null.
				return BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 先读已解压的图片；没有时从压缩包解压后再读；仍读不出时发送 show_load 广播并删除压缩包
	 */
	public static void showImage(Context mContext, String imgUrl, ImageView img) {
		Bitmap bitmap = getLoacalBitmap(AppState.currentUrl + "mylovercar_question_imgss/" + imgUrl);
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		} else if (!isZipExist()) {
			img.setImageResource(R.drawable.hot_error);
		} else {
			// If the target file could not be created, jieYaFile returns false and nothing is set
			// on the view.
			if (jieYaFile(imgUrl)) {
				bitmap = getLoacalBitmap(AppState.currentUrl + "mylovercar_question_imgss/" + imgUrl);
				if (bitmap != null) {
					img.setImageBitmap(bitmap);
				} else {
					img.setImageResource(R.drawable.hot_error);
					// The image was extracted but still will not decode, so the archive is treated
					// as bad. A show_load broadcast with isShow=yes goes out, and the zip is
					// deleted so isZipExist returns false next time.
					sendBrodcast1(mContext);
					delteFile();
				}
			}
		}
	}

	private static void delteFile() {
		File file = new File(AppState.currentUrl + "question_img.zip");
		if (file.exists()) {
			file.delete();
		}
	}

	public static boolean isZipExist() {
		File file = new File(AppState.currentUrl + "question_img.zip");
		return file.exists();
	}

	private static void sendBrodcast1(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.ralvivik.show_load");
		intent.putExtra("isShow", "yes");
		context.sendBroadcast(intent);
	}

	public static boolean isStorageState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 向sd写入内容
	 */
	public static void writeFileSdcard(String fileString, String contextString) {
		careteFile(fileString);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(AppState.currentUrl + fileString);
			// Writes with the platform default charset and replaces any existing content; errors
			// are only printed.
			fileOutputStream.write(contextString.getBytes());
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void careteFile(String url) {
		File file = new File(AppState.currentUrl + url);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存剪切后的图片（头像）
	 */
	public static void saveCropPic(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 100. The stream is closed in finally, and errors are printed,
				// not rethrown.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

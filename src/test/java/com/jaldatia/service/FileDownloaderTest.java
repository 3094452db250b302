package com.jaldatia.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldatia.model.LoadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import app.database.DownloadInfoLoader;
import app.state.AppState;
import server.StubServer;

/**
 * The question-image pack download as DownImgActivity runs it (a presized file, getLoadInfo, then
 * download), after an earlier session stopped half way: it goes on from the stored position.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
	private static final String URL = "http://www.coachapp.example/KM/question_img.zip";

	private int received;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			assertEquals(1, msg.what);
			assertEquals(URL, msg.obj);
			received += msg.arg1;
		}
	};

	@Test
	public void resumesFromTheStoredPosition() throws Exception {
		StubServer.ensureStarted();
		Application context = RuntimeEnvironment.getApplication();
		byte[] served = fetch(URL);
		int half = served.length / 2;
		String path = AppState.currentUrl + "question_img.zip";
		// the earlier session: the file presized, its first half written and stored as done
		RandomAccessFile raf = new RandomAccessFile(path, "rwd");
		raf.setLength(served.length);
		raf.write(served, 0, half);
		raf.close();
		FileDownloader earlier = new FileDownloader(URL, path, 1, context, handler);
		earlier.getLoadInfo(served.length);
		DownloadInfoLoader infoLoader = new DownloadInfoLoader(context);
		infoLoader.updataInfos(0, half, URL);
		earlier.shutdown();

		FileDownloader downloader = new FileDownloader(URL, path, 1, context, handler);
		LoadInfo loadInfo = downloader.getLoadInfo(served.length);
		assertEquals(served.length, loadInfo.getFileSize());
		assertEquals(half, loadInfo.getComplete());
		downloader.download();
		long end = System.currentTimeMillis() + 10000;
		while (received < served.length - half && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(served.length - half, received);
		byte[] saved = new byte[served.length];
		raf = new RandomAccessFile(path, "r");
		raf.readFully(saved);
		raf.close();
		assertArrayEquals(served, saved);
		downloader.finishDownload(URL);
		downloader.shutdown();
		assertTrue(infoLoader.loadInfos(URL).isEmpty());
		infoLoader.close();
	}

	private static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}

/*
 * Runs the image-pack download screen against the StubServer. served reads the full zip once, so
 * the bytes the screen writes can be compared with it. The resume test writes the first half to
 * the pack file and stores progress under the same URL before the screen starts. It then polls the
 * main looper until the screen finishes and checks the file, the loaded flag and the cleared
 * progress. The second test drops the network mid-download and delivers the connectivity broadcast
 * by hand.
 */
package com.jaldatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;

import app.database.DownloadInfoLoader;
import app.state.AppState;

import com.jaldatia.model.DownloadInfo;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The question-image pack (drawer "download images"): a download paused half-way is taken up again
 * from where it stopped, and the finished pack is marked loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownImgActivityTest {
	private static final String URL = "http://www.coachapp.example/KM/question_img.zip";

	/**
	 * Reads the same URL the screen downloads, giving the exact bytes the finished pack file must
	 * hold.
	 */
	private static byte[] served() throws Exception {
		InputStream in = new URL(URL).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Reads 4096-byte chunks until read stops returning a positive count.
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void pausedDownloadResumesFromWhereItStopped() throws Exception {
		StubServer.ensureStarted();
		Context context = RuntimeEnvironment.getApplication();
		byte[] zip = served();
		// Rounds down: for a 1001-byte zip, half is 500 and 501 bytes remain to fetch.
		int half = zip.length / 2;
		// what a pause half-way leaves: the first half in the pack file, its progress stored
		File pack = new File(AppState.currentUrl + "question_img.zip");
		FileOutputStream part = new FileOutputStream(pack);
		part.write(zip, 0, half);
		part.close();
		DownloadInfoLoader progress = new DownloadInfoLoader(context);
		// The progress is saved under URL, the key the screen looks up, so the screen sees this
		// half-way state when it starts.
		progress.saveInfos(Collections.singletonList(new DownloadInfo(0, 0, zip.length - 1, half, URL)));

		DownImgActivity screen = Robolectric.buildActivity(DownImgActivity.class).setup().get();
		Button start = screen.findViewById(R.id.btn_start);
		start.performClick();
		// On mobile data a confirm dialog shows first, and its OK button starts the download.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			// on mobile data the screen asks first
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		}
		assertEquals("暂停下载", start.getText().toString());
		ProgressBar bar = screen.findViewById(R.id.processBar);
		// Polls for up to ten seconds, idling the main looper so the screen's progress and finish
		// messages are handled.
		long end = System.currentTimeMillis() + 10000;
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(screen.isFinishing());
		assertEquals(zip.length, bar.getMax());
		// only the missing half was asked for
		assertTrue(screen.progress > 0 && screen.progress <= zip.length - half);
		assertEquals("1", StringUtils.readPreferences(context, "loadSuccess", "isLoad"));
		byte[] got = new byte[(int) pack.length()];
		RandomAccessFile f = new RandomAccessFile(pack, "r");
		f.readFully(got);
		f.close();
		// A byte-for-byte match shows the resumed bytes were written after the existing half, at
		// the right offset.
		assertArrayEquals(zip, got);
		// A finished download leaves no progress stored for its URL.
		assertTrue(new DownloadInfoLoader(context).getDownloadInfos(URL).isEmpty());
	}

	@Test
	public void losingTheNetworkMidDownloadPutsTheButtonBackToStart() {
		StubServer.ensureStarted();
		DownImgActivity screen = Robolectric.buildActivity(DownImgActivity.class).setup().get();
		Button start = screen.findViewById(R.id.btn_start);
		start.performClick();
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		}
		assertEquals("暂停下载", start.getText().toString());

		// the network drops before the looper runs again, so before the download can end by itself
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// The broadcast is handed straight to each receiver registered for it, with the screen as
		// the context.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(lost)) {
			receiver.onReceive(screen, lost);
		}

		assertEquals("开始下载", start.getText().toString());
	}
}

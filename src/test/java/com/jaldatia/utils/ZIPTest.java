/*
 * Checks that ZIP.showImage and WyZIP.showImage take a named picture out of a ZIP pack kept under
 * AppState.currentUrl and put it on an ImageView. Before each test, the pack is fetched over HTTP
 * and written as question_img.zip. The tests then check three cases: a found picture lands as a
 * file in mylovercar_question_imgss/ and shows as a bitmap; a name absent from the pack gives the
 * hot_error drawable, makes isZipExist false and sends a show_load broadcast; and WyZIP finds a
 * picture stored under a folder entry. The last test builds its wy_img.zip from an entry of the
 * downloaded pack, so it depends on the @Before step.
 */
package com.jaldatia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.state.AppState;
import server.StubServer;

/**
 * The question-image pack as the server serves it (question_img.zip on the SD card): ZIP.showImage
 * unpacks a picture into mylovercar_question_imgss/, where the question screens read it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZIPTest {
	private Application context;
	private ImageView imageView;

	@Before
	public void downloadThePack() throws Exception {
		// Called before the pack URL below is opened.
		StubServer.ensureStarted();
		context = RuntimeEnvironment.getApplication();
		imageView = new ImageView(context);
		// The whole body is buffered in memory first and then written to disk in one call.
		InputStream in = new URL("http://www.coachapp.example/KM/question_img.zip").openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// AppState.currentUrl is joined to the file name by plain concatenation, so it must end
		// with a path separator. The tests read the pack back through the same concatenation.
		FileOutputStream out = new FileOutputStream(AppState.currentUrl + "question_img.zip");
		out.write(bytes.toByteArray());
		out.close();
	}

	@Test
	public void unpacksAPictureWhereTheQuestionScreensReadIt() {
		// The assertions follow straight after this call, with no looper idling, so the extraction
		// and the drawable are expected to be in place when showImage returns.
		ZIP.showImage(context, "1.jpg", imageView);

		assertTrue(new File(AppState.currentUrl + "mylovercar_question_imgss/1.jpg").isFile());
		// as QuestionActivity and the other question screens read it
		assertNotNull(ZIP.getLoacalBitmap(AppState.currentUrl + "mylovercar_question_imgss/1.jpg"));
		// A BitmapDrawable means the extracted file was decoded, rather than an error resource
		// being shown.
		assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aPictureMissingFromThePackShowsTheErrorImageAndAsksForTheDownloadAgain() {
		ZIP.showImage(context, "missing.jpg", imageView);

		// getCreatedFromResId identifies the drawable by the resource it was inflated from, here
		// hot_error.
		assertEquals(R.drawable.hot_error, shadowOf(imageView.getDrawable()).getCreatedFromResId());
		assertFalse(ZIP.isZipExist());
		List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
		// Only the last broadcast is checked, so any broadcasts sent earlier in the run do not
		// affect the test.
		assertEquals("com.ralvivik.show_load", broadcasts.get(broadcasts.size() - 1).getAction());
		assertEquals("yes", broadcasts.get(broadcasts.size() - 1).getStringExtra("isShow"));
	}

	@Test
	public void theUyghurPackFindsAPictureKeptInAFolder() throws Exception {
		// the pack's picture, as an archive that keeps it in a folder
		ZipFile pack = new ZipFile(AppState.currentUrl + "question_img.zip");
		// In the downloaded pack the picture sits under the mylovercar_question_imgss/ folder
		// entry. Its bytes are copied into a new archive as wy_imgss/7.jpg.
		InputStream in = pack.getInputStream(pack.getEntry("mylovercar_question_imgss/1.jpg"));
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(AppState.currentUrl + "wy_img.zip"));
		out.putNextEntry(new ZipEntry("wy_imgss/7.jpg"));
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		// Closing the ZipOutputStream writes the central directory; without it, ZipFile-based
		// readers cannot open wy_img.zip.
		out.close();
		pack.close();

		// WyZIP gets the bare name 7.jpg, while the entry in the archive carries the wy_imgss/
		// folder prefix.
		WyZIP.showImage(context, "7.jpg", imageView);

		assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
		assertNotNull(WyZIP.getLoacalBitmap(AppState.currentUrl + "wy_imgss/7.jpg"));
		// The built pack is removed after the assertions. If an assertion fails it stays, and the
		// delete result is not checked.
		new File(AppState.currentUrl + "wy_img.zip").delete();
	}
}

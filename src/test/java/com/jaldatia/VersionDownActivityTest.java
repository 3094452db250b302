/*
 * Checks the update screen under Robolectric. On start its web view loads the store page. Its
 * download listener turns a reported download into a started activity whose data is the download
 * URL. The back button finishes the screen.
 */
package com.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralvivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update page (the version dialog's button → VersionDownActivity): a download is handed on. */
@RunWith(RobolectricTestRunner.class)
public class VersionDownActivityTest {

	@Test
	public void downloadPageHandsHttpDownloadsToTheBrowser() {
		VersionDownActivity screen = Robolectric.setupActivity(VersionDownActivity.class);
		WebView web = (WebView) screen.findViewById(R.id.down_web);
		// Only the prefix is compared, so anything the screen appends after the package name still
		// passes.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.ralvivik"));

		// The listener is taken from the shadow and called directly. The empty strings and the
		// length of 1 only fill its other parameters.
		shadowOf(web).getDownloadListener().onDownloadStart("https://files.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
		// getNextStartedActivity takes the intent off the queue, so the intent read below is the
		// http download's own and not this https one again.
		assertEquals("https://files.example/app.apk", shadowOf(screen).getNextStartedActivity().getDataString());
		shadowOf(web).getDownloadListener().onDownloadStart("http://files.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://files.example/app.apk", view.getDataString());

		screen.findViewById(R.id.backBtn).performClick();
		assertTrue(screen.isFinishing());
	}
}

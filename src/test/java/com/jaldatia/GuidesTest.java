/*
 * Checks the subject-3 guide list against the pages shipped in the app's assets. Each list item's
 * page must contain that item's title. Tapping the third item must open WebViewActivity, with that
 * title in the header and the page's asset URL loaded. The back button must then finish the
 * screen.
 */
package com.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.model.ListItemEntity;
import com.ralvivik.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline guides: ExamCheatsActivity3's list (subject 3 → 考试秘技) opens WebViewActivity on
 * a page shipped in assets/article/detail, as the study pages do.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

	private static String asset(android.content.Context context, String url) throws Exception {
		InputStream in = context.getAssets().open(url.substring("file:///android_asset/".length()));
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.next();
		in.close();
		return text;
	}

	@Test
	public void listItemOpensItsShippedPageInTheWebView() throws Exception {
		ExamCheatsActivity3 list = Robolectric.setupActivity(ExamCheatsActivity3.class);
		ListView menu = (ListView) list.findViewById(R.id.listview);
		// The list must hold 16 guides.
		assertEquals(16, menu.getAdapter().getCount());
		for (ListItemEntity item : list.items) {
			// The URL is the failure message, so a mismatch names the page at fault.
			assertTrue(item.getUrlStr(), asset(list, item.getUrlStr()).contains(item.getTitle()));
		}

		// Index 2 is the third guide; the expected title "直线行驶" and page 163.html are asserted
		// below.
		shadowOf(menu).performItemClick(2);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		assertEquals("直线行驶", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("file:///android_asset/article/detail/163.html",
				shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

		page.findViewById(R.id.home_as_up).performClick();
		assertTrue(page.isFinishing());
	}
}

/*
 * Checks the news detail screen against the stub server. Setup fetches the feed and stores each
 * item's id and title at the same index in two AppState lists. The screen reads those lists at the
 * index passed in the intent. The test opens the second item and checks its detail URL and page,
 * then swipes to the third and checks that both ids were recorded in preferences. Finally it
 * shares and reads what the share panel was given.
 */
package com.jaldatia;

import static com.jaldatia.ServerSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.taptwo.android.widget.ViewFlow;

import app.state.AppState;
import server.StubServer;

/**
 * A news article, opened from the feed (MainNewsActivity keeps the loaded items' ids and titles in
 * AppState and passes the chosen index): its detail page in the WebView, swiping to the next item,
 * and sharing through ShareSDK's one-key share.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {
	private static final String DETAIL = "http://www.portal.example/News/APPNewsDetail.aspx?id=";

	@Before
	public void loadFeedPage() throws Exception {
		// The stub server and both lists are cleared first, so index i in each list comes from
		// this feed alone.
		StubServer.reset();
		AppState.selectedAnswers.clear();
		AppState.allAnswers.clear();
		// Asks news service type 6 for the feed; the test needs at least three items, since it
		// reads indexes 1 and 2.
		JSONArray news = post("http://www.app-server.example:9002/app/newsservice/", "6",
				new JSONObject().put("orgid", "-1").put("KSUM", "10").put("JSUM", "0")).getJSONArray("Info");
		for (int i = 0; i < news.length(); i++) {
			AppState.selectedAnswers.add(news.getJSONObject(i).getString("ID"));
			AppState.allAnswers.add(news.getJSONObject(i).getString("Title"));
		}
	}

	/**
	 * Returns the URL last loaded into the WebView of the page the flow currently shows, so after
	 * a swipe it reflects the new page.
	 */
	private static String loadedUrl(NewsContentActivity screen) {
		ViewFlow flow = (ViewFlow) screen.findViewById(R.id.viewFlow);
		WebView web = (WebView) flow.getSelectedView().findViewById(R.id.webView);
		return shadowOf(web).getLastLoadedUrl();
	}

	private static void swipeLeft(ViewFlow flow) {
		long t = SystemClock.uptimeMillis();
		int w = flow.getWidth();
		int y = flow.getHeight() / 2;
		// A drag from 90% to 10% of the width: eight moves 10 ms apart each step 10% left (i=1 at
		// 0.8w, i=8 at 0.1w), then the finger lifts at t+90 at 0.1w.
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			flow.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// Runs the main looper two seconds ahead so the flow's move to the next page finishes
		// before the caller reads it.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	@Test
	public void detailPageLoadsSwipesToTheNextItemAndShares() throws Exception {
		Intent open = new Intent().putExtra("currentItem", 1);
		NewsContentActivity screen = Robolectric.buildActivity(NewsContentActivity.class, open).setup().visible().get();
		String second = AppState.selectedAnswers.get(1);
		String third = AppState.selectedAnswers.get(2);
		assertEquals(DETAIL + second, loadedUrl(screen));
		// The page fetched straight from the server must contain the title stored at the same
		// index, tying the id and title lists together.
		assertTrue(ServerSteps.get(DETAIL + second).contains(AppState.allAnswers.get(1)));

		swipeLeft((ViewFlow) screen.findViewById(R.id.viewFlow));
		assertEquals(DETAIL + third, loadedUrl(screen));
		// Viewing a page records its id under newIds, so both the opened item and the swiped-to
		// item appear.
		String read = StringUtils.readPreferences(screen, "newIds", "id");
		assertTrue(read.contains(second) && read.contains(third));

		screen.findViewById(R.id.share).performClick();
		// The shadow keeps the last panel on which show was called, so these are the title and URL
		// set for the item now on screen.
		assertEquals(AppState.allAnswers.get(2), ShadowOnekeyShare.shown.title);
		assertEquals(DETAIL + third, ShadowOnekeyShare.shown.url);
	}
}

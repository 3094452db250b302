/*
 * Robolectric tests of the news tab against the stub server. The feed loads ten items a page, with
 * three banner dots. Scrolled-to-end drags add a second page of two, and a third request shows the
 * "no more" text. Pulling down reloads just the first ten. A newer server version (1.1) is offered
 * in a dialog that starts VersionDownActivity. A tab round trip leaves one ChangeBroadcastReceiver
 * registered. A news row's show_read view turns visible after it is opened. Each test resets the
 * server and static AppState, and the version is set back to "1.0"/"1" after each.
 */
package com.jaldatia;

import static com.jaldatia.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The news tab, the main screen's first: banners (tupianservice 4) over the feed (newsservice 6),
 * ten news at a time and more as the list is scrolled to its end, until the server has no more
 * (602), and pulled down the first page anew; after the first page the app asks for the latest
 * version (AppVersion 4) and offers a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNewsActivityTest {

	@Before
	public void laterRunLoggedOut() {
		StubServer.ensureStarted();
		StubServer.reset();
		AppState.loggedInUser = null;
		AppState.currentFilePath = "";
		AppState.lastResultCode = 0;
		AppState.isOnline = true;
		// Marks a later run, so the splash goes straight to the main screen.
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "bannerShow", "isShow", "1");
	}

	@After
	public void seedVersion() {
		StubServer.setVersion("1.0", "1");
	}

	@Test
	public void feedLoadsTenAtATimeUntilTheServerHasNoMore() {
		MainNewsActivity news = openNewsTab();
		await(() -> news.newsList.size() == 10);
		ViewGroup dots = (ViewGroup) news.getView().findViewById(R.id.adv_dots);
		// Three dots, one per banner from the server.
		await(() -> dots.getChildCount() == 3);

		scrollUntilMoreIsAsked(news);
		await(() -> news.loadMoreLayout.getVisibility() == View.GONE);
		// The second page brings 2 items: 10 + 2 = 12, and the footer hides again.
		assertEquals(12, news.newsList.size());

		scrollUntilMoreIsAsked(news);
		await(() -> news.noMoreDescText.getVisibility() == View.VISIBLE);
		// The third request gets no more items, so the count stays 12 and loading is not left in
		// progress.
		assertEquals(12, news.newsList.size());
		assertFalse(news.isLoadingMore);
	}

	@Test
	public void pullingTheListDownLoadsTheFirstPageAgain() {
		MainNewsActivity news = openNewsTab();
		await(() -> news.newsList.size() == 10);

		ListView list = news.newsListView;
		// A slow pull from y=10 down to y=610 in ten 60-pixel moves, 50 ms apart, starting at the
		// list's top.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 10 + i * 60, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 610, 0));
		// Refreshing is set synchronously on release, before the server answers.
		assertTrue(news.refreshing);
		await(() -> !news.refreshing);

		// The refreshed first page replaces the list rather than adding to it, so the count is
		// back to 10.
		assertEquals(10, news.newsList.size());
	}

	@Test
	public void aNewerVersionIsOfferedAndOpensTheDownloadPage() {
		StubServer.setVersion("1.1", "2");
		MainNewsActivity news = openNewsTab();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_description);
		assertEquals("发现新版本(1.1)是否确定进行更新", text.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		assertEquals(VersionDownActivity.class.getName(),
				shadowOf(news.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTabRoundTripKeepsOneNewsReceiverAndLeavingTheScreenIsClean() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		// Switching away to two other tabs and back to the news tab re-creates the news view.
		main.get().findViewById(R.id.rb_layout).performClick();
		main.get().findViewById(R.id.rc_layout).performClick();
		main.get().findViewById(R.id.ra_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Counts receivers of this type over the whole application; one means the round trip did
		// not register a second.
		int newsReceivers = 0;
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (registered.getBroadcastReceiver() instanceof MainNewsActivity.ChangeBroadcastReceiver) {
				newsReceivers++;
			}
		}
		assertEquals(1, newsReceivers);
		// Takes the screen through its full teardown to end the lifecycle.
		main.pause().stop().destroy();
	}

	@Test
	public void newsOneShowsUnreadBesideAReadTwelveUntilItIsOpened() {
		AppState.selectedAnswers.clear();
		AppState.allAnswers.clear();
		// The "newIds" preference holds "12," before the screens start.
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "newIds", "id", "12,");
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MainNewsActivity news = (MainNewsActivity) main.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
		await(() -> news.newsList.size() == 10);
		assertEquals("1", news.newsList.get(0).getId());
		// getChildAt(1) is the second row on screen, which relies on the list having been laid
		// out.
		assertEquals(View.GONE, news.newsListView.getChildAt(1).findViewById(R.id.show_read).getVisibility());

		news.newsListView.performItemClick(null, 1, 0);
		// The main screen is paused and stopped as when a started screen covers it.
		// NewsContentActivity is then built from the row's intent before main resumes.
		main.pause().stop();
		Robolectric.buildActivity(NewsContentActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		main.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After the restart and an idle, the same row's show_read view is visible.
		assertEquals(View.VISIBLE, news.newsListView.getChildAt(1).findViewById(R.id.show_read).getVisibility());
	}

	/** From the start, a later run: the splash opens the main screen, whose first tab is the news. */
	static MainNewsActivity openNewsTab() {
		// The splash's started intent builds the main screen; idling commits the first tab's
		// fragment.
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (MainNewsActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Drags the list up, slowly (no fling), until the app asks for more (its footer shows "loading"). */
	private static void scrollUntilMoreIsAsked(MainNewsActivity news) {
		ListView list = news.newsListView;
		// At most 20 drags, stopping as soon as the load-more footer is visible.
		for (int drags = 0; drags < 20 && news.loadMoreLayout.getVisibility() != View.VISIBLE; drags++) {
			long t = SystemClock.uptimeMillis();
			float x = list.getWidth() / 2f;
			// Each drag starts 10 px above the bottom and moves in ten equal steps to y=10. For a
			// 500-px list that is y=490 and 48-px steps. The steps are 100 ms apart and the
			// release comes at 2000 ms, keeping the speed low so the list does not fling.
			float y = list.getHeight() - 10;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 10; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 10, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 10, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

/*
 * Tests binding and unbinding a driving school under Robolectric. The binding test plays both
 * sides of each startActivityForResult: it builds CityList or BundJxItemActivity from the captured
 * intent, picks a row, then hands that screen's result intent back to BundJxActivity with
 * receiveResult. The bind button then stores jx_info preferences and sends a broadcast, and the
 * sign-up form reads the binding. Other tests cover unbinding from MainActivity's drawer, the
 * letter overlay of the city index, and a city with no schools.
 */
package com.jaldatia.bund;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.state.AppState;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.StartActivity;
import com.jaldatia.WobaomingActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StubServer;

/**
 * Binding a driving school from the drawer: a city from CityList (T_City), one of its schools
 * from BundJxItemActivity (orgservice 4), kept as jx_info, which the sign-up form then reads;
 * unbinding from the main screen's drawer forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class BundJxActivityTest {

	@Before
	public void setUp() throws Exception {
		StubServer.ensureStarted();
	}


	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the school list straight from a cityName extra, without going through the binding
	 * screen.
	 */
	private static BundJxItemActivity schoolsOf(String city) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BundJxItemActivity.class);
		intent.putExtra("cityName", city);
		return Robolectric.buildActivity(BundJxItemActivity.class, intent).setup().get();
	}

	@Test
	public void aBoundSchoolIsKeptAndTheSignUpFormReadsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BundJxActivity bind = Robolectric.buildActivity(BundJxActivity.class, new Intent(app, BundJxActivity.class))
				.setup().get();

		bind.findViewById(R.id.city).performClick();
		// Robolectric records the started intent but does not run CityList, so the test builds
		// that screen from the intent itself.
		ShadowActivity.IntentForResult toCities = shadowOf(bind).getNextStartedActivityForResult();
		CityList cities = Robolectric.buildActivity(CityList.class, toCities.intent).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.city_list);
		// The seed lists five cities; row 1 is expected to be 广州市.
		assertEquals(5, cityList.getAdapter().getCount());
		cityList.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		// Results do not pass between activities built by hand, so the list's result intent goes
		// back through receiveResult, matched by the original request intent.
		shadowOf(bind).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("广州市", text(bind, R.id.city));

		bind.findViewById(R.id.jx).performClick();
		ShadowActivity.IntentForResult toSchools = shadowOf(bind).getNextStartedActivityForResult();
		final BundJxItemActivity schools = Robolectric.buildActivity(BundJxItemActivity.class, toSchools.intent)
				.setup().get();
		final ListView schoolList = (ListView) schools.findViewById(R.id.jx_list);
		// of Guangzhou's two schools only the one on the school system (IFERP 1) is offered
		waitUntil(() -> schoolList.getAdapter().getCount() == 1);
		schoolList.performItemClick(null, 0, 0);
		shadowOf(bind).receiveResult(toSchools.intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
		assertEquals("广州白云驾校", text(bind, R.id.jx));

		bind.findViewById(R.id.bund_btn).performClick();
		assertTrue(bind.isFinishing());
		// Binding writes isBund 1 and the chosen school's id 1004 into the jx_info preference
		// file.
		assertEquals("1", StringUtils.readPreferences(app, "jx_info", "isBund"));
		assertEquals("1004", StringUtils.readPreferences(app, "jx_info", "jxId"));
		Intent told = null;
		// The loop keeps the last broadcast with this action. If none was sent, told stays null
		// and the assertion below throws NullPointerException.
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			if ("com.mylovercar.change_question".equals(broadcast.getAction())) {
				told = broadcast;
			}
		}
		assertEquals("login_success", told.getStringExtra("changeStatus"));

		WobaomingActivity form = Robolectric.buildActivity(WobaomingActivity.class,
				new Intent(app, WobaomingActivity.class)).setup().get();
		// A form built after binding shows the bound city and school, read from what the bind
		// button stored.
		assertEquals("广州市", text(form, R.id.select_city));
		assertEquals("广州白云驾校", text(form, R.id.select_school));
	}

	@Test
	public void unbindingFromTheDrawerForgetsTheSchool() {
		Application app = RuntimeEnvironment.getApplication();
		// Writes the preferences a bound school leaves, plus bannerShow, before StartActivity
		// runs.
		StringUtils.writePreferences(app, "bannerShow", "isShow", "1");
		StringUtils.writePreferences(app, "jx_info", "isBund", "1");
		StringUtils.writePreferences(app, "jx_info", "jxName", "广州白云驾校");
		AppState.currentFilePath = "1004";
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		// MainActivity is built from the intent StartActivity started, so it gets whatever extras
		// the start screen passes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

		// In this drawer the update_version view unbinds: it sets isBund to 0, clears
		// currentFilePath and relabels update_btn.
		main.findViewById(R.id.update_version).performClick();
		assertEquals("0", StringUtils.readPreferences(app, "jx_info", "isBund"));
		assertEquals("", AppState.currentFilePath);
		assertEquals("绑定驾校", text(main, R.id.update_btn));
	}

	@Test
	public void touchingALetterOfTheIndexShowsItOverTheCityList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityList.class);
		intent.putExtra("city", "");
		CityList cities = Robolectric.buildActivity(CityList.class, intent).setup().get();
		// The touch at y = height × 18.5 / 26 lands mid-way through slot 18 counting from 0, the
		// nineteenth letter, away from its edges; x = 5 sits just inside the bar.
		View index = cities.findViewById(R.id.cityLetterListView);
		// the bar holds A-Z from top to bottom: S is the 19th of 26
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 18.5f / 26, 0));
		// The letter overlay is added to the window manager as a view of its own, so it is found
		// among that manager's views, keeping the last TextView.
		ShadowWindowManagerImpl windows = Shadow.extract(cities.getSystemService(Context.WINDOW_SERVICE));
		TextView overlay = null;
		for (View view : windows.getViews()) {
			if (view instanceof TextView) {
				overlay = (TextView) view;
			}
		}
		assertEquals("S", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Advancing the main looper clock 1.5 seconds runs the delayed hide, after which the
		// overlay is GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void aCityWithNoSchoolsOffersNone() throws Exception {
		final BundJxItemActivity schools = schoolsOf("乌鲁木齐市");
		// A city with no schools is reported only by a toast once the server answers, so the toast
		// text is polled for.
		waitUntil(() -> "该地区没有驾校".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) schools.findViewById(R.id.jx_list)).getAdapter().getCount());
	}
}

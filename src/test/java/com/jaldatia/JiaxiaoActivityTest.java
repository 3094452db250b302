/*
 * Robolectric tests of the schools tab reached from the splash screen and main screen against the
 * stub server. For a logged-out user the tab is JiaxiaoActivity. Choosing the third province and
 * its first city loads that city's schools, and the price and hits headers re-sort them, as traced
 * through names(). For a user with isRegErp "1" and an orgId, the tab is JiaXiaoDetailFragment
 * with that school's detail, call button and sign-up. Every test resets the server and the
 * logged-in user first.
 */
package com.jaldatia;

import static com.jaldatia.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.User;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The schools tab: for a user who is no verified student, a city chosen from the local provinces and
 * cities, its schools from orgservice 4, sorted by price and then by popularity; for a verified
 * student, their own school (orgService 5).
 */
@RunWith(RobolectricTestRunner.class)
public class JiaxiaoActivityTest {

	@Before
	public void laterRunLoggedOut() {
		StubServer.ensureStarted();
		StubServer.reset();
		AppState.loggedInUser = null;
		// Built from StartActivity's next started activity, MainActivity relies on this preference
		// being set as for a later run.
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "bannerShow", "isShow", "1");
	}

	@Test
	public void schoolsOfACityInTwoSortOrders() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.rc_layout).performClick();
		// Idling the main looper commits the fragment switch before the fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		JiaxiaoActivity schools = (JiaxiaoActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);

		schools.getView().findViewById(R.id.area_layout).performClick();
		ListView provinces = (ListView) schools.popupWindow.getContentView().findViewById(R.id.listView1);
		// Province index 2, then city index 0, gives "广州市".
		provinces.performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		schools.cityListView.performItemClick(null, 0, 0);
		assertEquals("广州市", schools.cityName);
		// Default order is 白云 then 天河; the price header reverses it and the hits header restores
		// it.
		await(() -> names(schools).equals(Arrays.asList("广州白云驾校", "广州天河驾校")));

		schools.getView().findViewById(R.id.price_layout).performClick();
		await(() -> names(schools).equals(Arrays.asList("广州天河驾校", "广州白云驾校")));

		schools.getView().findViewById(R.id.hits_layout).performClick();
		await(() -> names(schools).equals(Arrays.asList("广州白云驾校", "广州天河驾校")));
	}

	/**
	 * Reads the fragment's current model list in order, so the assertions see the sort the
	 * fragment applied.
	 */
	private static List<String> names(JiaxiaoActivity schools) {
		List<String> names = new ArrayList<String>();
		for (JiaXiaoModel school : schools.jiaxiaoList) {
			names.add(school.name);
		}
		return names;
	}
	@Test
	public void aVerifiedStudentSeesTheirOwnSchool() {
		// isRegErp "1" with orgId "1001" is what makes the tab show this school's detail instead
		// of the list.
		User student = new User();
		student.setmId("101");
		student.setIsRegErp("1");
		student.setOrgId("1001");
		AppState.loggedInUser = student;
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

		main.findViewById(R.id.rc_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof JiaXiaoDetailFragment);
		await(() -> "北京东方驾校".equals(((TextView) main.findViewById(R.id.jxname)).getText().toString()));
		assertEquals("￥4800元", ((TextView) main.findViewById(R.id.jiage)).getText().toString());
		// The dialled list is static and shared with other tests, so it is emptied before this
		// tap.
		DialledTelephonyManager.dialled.clear();
		main.findViewById(R.id.phone).performClick();
		assertEquals("[010-65001001]", DialledTelephonyManager.dialled.toString());
		// 我要报名 hands the school on to the sign-up form
		main.findViewById(R.id.btn_apply).performClick();
		assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("orgId"));
	}
}

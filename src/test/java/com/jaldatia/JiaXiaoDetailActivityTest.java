/*
 * Robolectric tests of a driving school's detail screen, opened with a JiaXiaoModel under "model"
 * as the schools list does. openSchool1001 builds the model and waits until the screen shows the
 * school. The tests check the price, address and popularity labels, and the map screen's marker
 * and label. They check that both call controls dial the school's number, and that sign-up passes
 * orgId "1001" to WobaomingActivity. Dialled numbers are collected in
 * DialledTelephonyManager.dialled, a static list that each test starts empty.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextOptions;
import com.jaldatia.model.JiaXiaoModel;
import com.ralvivik.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * A school's detail, opened from the schools list with the school the list holds (orgService 5):
 * the map shows its marker, the call button dials it (the device's telephony service is
 * DialledTelephonyManager, named in robolectric.properties), and sign-up opens the form for it.
 */
@RunWith(RobolectricTestRunner.class)
public class JiaXiaoDetailActivityTest {

	@Before
	public void startServer() {
		StubServer.ensureStarted();
		// The static list outlives a test, so it is cleared here to hold only this test's calls.
		DialledTelephonyManager.dialled.clear();
	}


	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** As JiaxiaoItemClickListener opens it: the list's school under "model". */
	private static JiaXiaoDetailActivity openSchool1001() throws Exception {
		// Only id, name and logo URL are set on the model. The price, address and popularity
		// asserted later are not in it, so they come from elsewhere.
		JiaXiaoModel school = new JiaXiaoModel();
		school.id = "1001";
		school.name = "北京东方驾校";
		school.logoURL = "http://www.drivingschool.example:9002/images/logo/1001.png";
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", school);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaXiaoDetailActivity.class);
		intent.putExtras(bundle);
		final JiaXiaoDetailActivity detail = Robolectric.buildActivity(JiaXiaoDetailActivity.class, intent)
				.setup().get();
		// Waits for the name label, which is filled asynchronously, before any assertion reads the
		// screen.
		waitUntil(() -> "北京东方驾校".equals(text(detail, R.id.jxname)));
		return detail;
	}

	@Test
	public void aSchoolsDetailShowsItOnTheMapAndCallsIt() throws Exception {
		JiaXiaoDetailActivity detail = openSchool1001();
		assertEquals("￥4800元", text(detail, R.id.jiage));
		assertEquals("北京市朝阳区东三环北路8号", text(detail, R.id.address));
		assertEquals("人气:1520", text(detail, R.id.dianping1));

		detail.findViewById(R.id.map_layout).performClick();
		Intent toMap = shadowOf(detail).getNextStartedActivity();
		assertEquals(JiaXiaoLocationActivity.class.getName(), toMap.getComponent().getClassName());
		JiaXiaoLocationActivity location = Robolectric.buildActivity(JiaXiaoLocationActivity.class, toMap)
				.setup().get();
		MapView map = (MapView) location.findViewById(R.id.bmapView);
		// Overlay 0 is the marker and overlay 1 the text label. The coordinates are compared with
		// a 1e-9 tolerance because they are doubles.
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		assertEquals(39.934, marker.getPosition().latitude, 1e-9);
		assertEquals(116.461, marker.getPosition().longitude, 1e-9);
		assertEquals("北京东方驾校", ((TextOptions) map.getOverlays().get(1)).getText());

		detail.findViewById(R.id.phone_layout).performClick();
		assertEquals("[010-65001001]", DialledTelephonyManager.dialled.toString());

		// Cleared between the two taps, so the second check proves the phone button alone dials
		// the number.
		DialledTelephonyManager.dialled.clear();
		detail.findViewById(R.id.phone).performClick();
		assertEquals("[010-65001001]", DialledTelephonyManager.dialled.toString());
	}

	@Test
	public void signUpOpensTheFormForThisSchool() throws Exception {
		JiaXiaoDetailActivity detail = openSchool1001();
		detail.findViewById(R.id.btn_apply).performClick();
		Intent toForm = shadowOf(detail).getNextStartedActivity();
		assertEquals("1001", toForm.getStringExtra("orgId"));
		WobaomingActivity form = Robolectric.buildActivity(WobaomingActivity.class, toForm).setup().get();
		assertEquals("北京东方驾校", text(form, R.id.select_school));
		// The form keeps the orgId from the intent and shows the school's name in its school
		// field.
		assertEquals("1001", form.orgId);
	}
}

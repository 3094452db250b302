package com.jaldatia.peilian;

import static com.jaldatia.StudentSession.settle;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.StudentSession;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.FixedDayTimeUtils;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J28: sparring: a school that blacklists the student refuses, their own school lists its coaches, and an hour is booked with one. */
@RunWith(RobolectricTestRunner.class)
public class SparringBookingTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
		// Where the start screen's location puts the city and the province.
		AppState.remarkText = "北京市";
		AppState.currentSearchText = "北京市";
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "select_km2", "type", "2");
	}

	@Test
	public void aCoachOpensTheSparringScreen() throws Exception {
		// a coach's log-in keeps no student
		AppState.loggedInUser = null;
		PeiLianStuActivity sparring = Robolectric.buildActivity(PeiLianStuActivity.class).setup().get();
		settle();
		assertEquals("当前的城市为:北京市", ((TextView) sparring.findViewById(R.id.select_city)).getText().toString());
	}

	@Test
	public void anHourPickedBeforeAnotherDayIsNotSubmitted() throws Exception {
		// the hours screen as the sparring screen opens it for a coach of the student's school
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeiLianStupActivity.class)
				.putExtra("schoolId", "1001").putExtra("cocachId", "202");
		PeiLianStupActivity day = Robolectric.buildActivity(PeiLianStupActivity.class, intent).setup().get();
		settle();
		day.findViewById(R.id.time_seven).performClick();
		day.findViewById(R.id.time6).performClick();
		settle();
		day.findViewById(R.id.submit).performClick();
		assertEquals("至少选择一小时，才可以进行提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingASparringHourTakesIt() throws Exception {
		PeiLianStuActivity sparring = Robolectric.buildActivity(PeiLianStuActivity.class).setup().get();
		settle();
		sparring.findViewById(R.id.select_school).performClick();
		waitUntil(() -> sparring.schoolPopup != null && sparring.schoolPopup.isShowing());
		// the seed's blacklist: 北京顺达驾校 refuses this student and loads no coach
		waitUntil(() -> sparring.orgIds.contains("1002"));
		ListView schools = (ListView) sparring.schoolPopup.getContentView().findViewById(R.id.listView);
		schools.performItemClick(null, 1, 1);
		assertEquals("北京顺达驾校", sparring.schoolSpinner.getText().toString());
		assertEquals("您已被该驾校拉黑,请联系该驾校管理者进行解除拉黑", ShadowToast.getTextOfLatestToast());
		final ListView coaches = (ListView) sparring.findViewById(R.id.coachList);
		settle();
		assertTrue(coaches.getAdapter() == null || coaches.getAdapter().getCount() == 0);

		// the student's own school lists its coaches
		sparring.findViewById(R.id.select_school).performClick();
		waitUntil(() -> sparring.schoolPopup.isShowing());
		schools.performItemClick(null, 0, 0);
		assertEquals("北京东方驾校", sparring.schoolSpinner.getText().toString());
		waitUntil(() -> coaches.getAdapter().getCount() == 2);
		coaches.performItemClick(coaches.getAdapter().getView(1, null, coaches), 1, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("选择的教练:李卫东", ((TextView) confirm.findViewById(R.id.jiaolian_name)).getText().toString());
		confirm.findViewById(R.id.btnCommit).performClick();
		Intent next = shadowOf(sparring).getNextStartedActivity();
		assertEquals(PeiLianStupActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100", next.getExtras().getString("price"));

		// on a clock at 2026-12-28 the strip's fifth day is in the next year
		FixedDayTimeUtils.today = "2026-12-28";
		PeiLianStupActivity day = Robolectric.buildActivity(PeiLianStupActivity.class, next).setup().get();
		FixedDayTimeUtils.today = null;
		settle();
		day.findViewById(R.id.time5).performClick();
		settle();
		final Button two = (Button) day.findViewById(R.id.time_seven);
		two.performClick();
		day.findViewById(R.id.submit).performClick();
		// the confirm text names the day tapped on the strip, the day that is booked
		TextView chosen = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.select_time_desc);
		assertTrue(chosen.getText().toString().startsWith("选择的世间段:" + day.selectedDate + " 14:00-14:59"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		waitUntil(() -> !two.isClickable());

		JSONArray mine = StudentSession.bookings("3");
		boolean found = false;
		for (int i = 0; i < mine.length(); i++) {
			found |= "202".equals(mine.getJSONObject(i).getString("JiaoLianID"))
					&& mine.getJSONObject(i).getString("SDT").contains("2027/1/1 14:00:00");
		}
		assertTrue(found);

		// 预约记录 lists it, and its loading dialog closes
		sparring.firstTab.performClick();
		final ListView records = (ListView) sparring.findViewById(R.id.showList1);
		// the seed's sparring booking and this one
		waitUntil(() -> records.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			assertEquals("3", ((UserYyModel) records.getAdapter().getItem(i)).getType());
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

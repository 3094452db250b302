/*
 * Robolectric tests of free car booking for a fresh student on subject "2". chooseFirstCoach opens
 * the free-booking screen, waits for the school's two coaches, taps the first and confirms it, and
 * returns the intent for the hour screen. That intent carries the school's price "120".
 * openFifthDay builds the hour screen from that intent and selects the fifth day of its date
 * strip. The tests book the time_two hour and read the result back through
 * StudentSession.bookings("2"). A second booking of the same hour must be refused. The hour screen
 * must start on today, refuse to move back before it, and leave without a success toast.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.settle;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.utils.FixedDayTimeUtils;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: free car booking: my school's coaches, a coach's day, booking an hour at the school's price. */
@RunWith(RobolectricTestRunner.class)
public class FreeBookingTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
		// The subject-2 page writes it before it opens free booking.
		Context context = RuntimeEnvironment.getApplication();
		StringUtils.writePreferences(context, "select_km2", "type", "2");
	}

	@Test
	public void bookingAnHourOfACoachTakesIt() throws Exception {
		Intent booking = chooseFirstCoach();
		// The price comes from the coach step's intent extras, before the hour screen exists.
		assertEquals("120", booking.getExtras().getString("price"));

		// on a clock at 2026-12-28 the strip's fifth day is in the next year
		FixedDayTimeUtils.today = "2026-12-28";
		YuCheStupActivity day = openFifthDay(booking);
		// Cleared straight after the strip is built, so the fixed date only affects opening that
		// screen.
		FixedDayTimeUtils.today = null;
		assertEquals("120元/小时", ((TextView) day.findViewById(R.id.price)).getText().toString());
		final Button nine = (Button) day.findViewById(R.id.time_two);
		nine.performClick();
		day.findViewById(R.id.submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		// An hour button stops being clickable once it is booked, so this waits for the server's
		// answer to be applied.
		waitUntil(() -> !nine.isClickable());

		JSONArray mine = StudentSession.bookings("2");
		boolean found = false;
		// With the strip starting on 2026-12-28, its days are 12-28, 12-29, 12-30, 12-31 and
		// 2027-01-01. The fifth day therefore gives an SDT of "2027/1/1 9:00:00" for the time_two
		// hour. Any one matching booking at 120, unpaid, is enough.
		for (int i = 0; i < mine.length(); i++) {
			JSONObject b = mine.getJSONObject(i);
			found |= "120".equals(b.getString("yy_money")) && "0".equals(b.getString("if_pay"))
					&& b.getString("SDT").contains("2027/1/1 9:00:00");
		}
		assertTrue(found);
	}

	@Test
	public void takenHourIsRefused() throws Exception {
		Intent booking = chooseFirstCoach();
		// This test does not fix the clock, so both screens use the real date's fifth day.
		YuCheStupActivity first = openFifthDay(booking);
		first.findViewById(R.id.time_two).performClick();
		first.findViewById(R.id.submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		final Button taken = (Button) first.findViewById(R.id.time_two);
		waitUntil(() -> !taken.isClickable());

		// A second screen from the same intent loads the same day fresh from the server.
		YuCheStupActivity second = openFifthDay(booking);
		final Button nine = (Button) second.findViewById(R.id.time_two);
		waitUntil(() -> !nine.isClickable());
		// performClick runs the click listener even on a non-clickable view, so the request still
		// goes out and the server answers with "已被预约".
		nine.performClick();
		second.findViewById(R.id.submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("已被预约"));
	}

	@Test
	public void hourScreenShowsTodayAndGoesNoEarlier() throws Exception {
		YuCheStupActivity day = Robolectric.buildActivity(YuCheStupActivity.class, chooseFirstCoach()).setup().get();
		TextView date = (TextView) day.findViewById(R.id.tv_show);
		// The date label starts on TimeUtils.getNow().
		assertEquals(TimeUtils.getNow(), date.getText().toString());
		day.findViewById(R.id.iv_go_ahead).performClick();
		// The tap is refused with a toast that names tomorrow's date, and the label stays on
		// today.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(TimeUtils.getTomorrow()));
		assertEquals(TimeUtils.getNow(), date.getText().toString());
	}

	@Test
	public void leavingWithoutBookingSaysNothingWasBooked() throws Exception {
		YuCheStupActivity day = Robolectric.buildActivity(YuCheStupActivity.class, chooseFirstCoach()).setup().get();
		day.findViewById(R.id.home_as_up).performClick();
		assertFalse(ShadowToast.showedToast("约车成功"));
		assertTrue(day.isFinishing());
	}

	/** Free booking for my school, its coaches, and the first coach confirmed: the booking screen's intent. */
	static Intent chooseFirstCoach() throws Exception {
		YuCheStuActivity free = Robolectric.buildActivity(YuCheStuActivity.class).setup().get();
		final ListView coaches = (ListView) free.findViewById(R.id.coachList);
		// Exactly two coaches are expected; settle() then lets the list finish before a row is
		// tapped.
		waitUntil(() -> coaches.getAdapter().getCount() == 2);
		settle();
		// A real row view from the adapter is passed, not null, to performItemClick.
		coaches.performItemClick(coaches.getAdapter().getView(0, null, coaches), 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirmation dialog names the tapped coach; its commit button starts the hour
		// screen.
		assertEquals("选择的教练:张建国", ((TextView) confirm.findViewById(R.id.jiaolian_name)).getText().toString());
		confirm.findViewById(R.id.btnCommit).performClick();
		Intent next = shadowOf(free).getNextStartedActivity();
		assertEquals(YuCheStupActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * settle() runs before the fifth-day tap so the strip has been set up, and again after it so
	 * that day's hours have loaded before the caller reads the buttons.
	 */
	private static YuCheStupActivity openFifthDay(Intent intent) throws Exception {
		YuCheStupActivity day = Robolectric.buildActivity(YuCheStupActivity.class, intent).setup().get();
		settle();
		day.findViewById(R.id.time5).performClick();
		settle();
		return day;
	}
}

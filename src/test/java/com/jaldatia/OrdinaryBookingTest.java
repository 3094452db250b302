/*
 * Drives student booking against the stub server after StudentSession.freshStudent has logged a
 * student in. openDay opens the booking screen with its day strip built from a fixed date and
 * picks the fourth day. The main test books two hours, reopens the day to see the first one taken,
 * then deletes that booking through the record list's menu. The other tests check the date label,
 * and whether the hub lets the student through depending on the hours left on the card.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.settle;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.jaldatia.utils.FixedDayTimeUtils;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J25: ordinary booking with the assigned coach, from the student hub. */
@RunWith(RobolectricTestRunner.class)
public class OrdinaryBookingTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
	}

	@Test
	public void bookedSlotIsTakenForTheNextBooking() throws Exception {
		// As the student hub opens it once the card shows hours left.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuyueActivity_Stu.class);
		YuyueActivity_Stu booking = openDay(intent);
		final Button tenOClock = (Button) booking.findViewById(R.id.time_three);
		assertTrue(tenOClock.isClickable());
		tenOClock.performClick();
		booking.findViewById(R.id.submit).performClick();
		// The button turns unclickable once the server has accepted the booking, which is the
		// signal that the submit finished.
		waitUntil(() -> !tenOClock.isClickable());
		// a second booking in the same visit sends only its own hour
		final Button elevenOClock = (Button) booking.findViewById(R.id.time_four);
		elevenOClock.performClick();
		booking.findViewById(R.id.submit).performClick();
		waitUntil(() -> !elevenOClock.isClickable());

		// A new screen for the same day reads the slots from the server: 10:00 stays taken while
		// time_five is still free.
		YuyueActivity_Stu again = openDay(intent);
		final Button slot = (Button) again.findViewById(R.id.time_three);
		waitUntil(() -> !slot.isClickable());
		assertTrue(again.findViewById(R.id.time_five).isClickable());

		// The booking is not yet reviewed, so the record list's delete menu removes it.
		again.selectOneRadio.performClick();
		// The record list fills asynchronously; four entries must be present, the two made above
		// among them.
		waitUntil(() -> again.recordAdapter.getList() != null && again.recordAdapter.getList().size() == 4);
		int made = 0;
		// Linear search for the 10:00 booking; if it is absent, get runs past the end and the test
		// fails with an exception.
		while (!"10:00".equals(again.recordAdapter.getList().get(made).getSdt())) {
			made++;
		}
		// Menu index 0 on that row deletes it; both the adapter's list and the activity's own list
		// must drop to three, and the server then holds three as well.
		new RecordMenuItemClickListener(again).onMenuItemClick(made, null, 0);
		waitUntil(() -> again.recordAdapter.getList().size() == 3 && again.recordList.size() == 3);
		assertEquals(3, StudentSession.bookings("1").length());
	}

	@Test
	public void dateLabelShowsTodayAtStart() throws Exception {
		YuyueActivity_Stu booking = Robolectric.buildActivity(YuyueActivity_Stu.class).setup().get();
		// No fixed day is set here, so the label must match the real current date.
		assertEquals(TimeUtils.getNow(), ((TextView) booking.findViewById(R.id.tv_show)).getText().toString());
	}

	@Test
	public void hubOpensBookingWhenTheCardHasHours() throws Exception {
		StudentActivity hub = Robolectric.buildActivity(StudentActivity.class).setup().get();
		settle();
		hub.findViewById(R.id.ptyy).performClick();
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand out the started intent, since a lambda can't
		// assign a local.
		waitUntil(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null);
		assertEquals(YuyueActivity_Stu.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void studentWithoutHoursIsRefused() throws Exception {
		StudentSession.logIn("13800000003", StudentSession.PASSWORD);
		StudentActivity hub = Robolectric.buildActivity(StudentActivity.class).setup().get();
		settle();
		hub.findViewById(R.id.ptyy).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("请联系驾校进行充值"));
		// The refusal is a toast only; no screen is started.
		assertNull(shadowOf(hub).getNextStartedActivity());
	}

	/** The booking screen with the coach loaded and the fourth day of the strip chosen, on a clock at 2026-12-29: 2027-01-01. */
	private static YuyueActivity_Stu openDay(Intent intent) throws Exception {
		// The fixed day is set only around setup, so the strip is built from it: 12-29, 12-30,
		// 12-31, then the fourth day crosses the year to 2027-01-01.
		FixedDayTimeUtils.today = "2026-12-29";
		YuyueActivity_Stu booking = Robolectric.buildActivity(YuyueActivity_Stu.class, intent).setup().get();
		FixedDayTimeUtils.today = null;
		final TextView coach = (TextView) booking.findViewById(R.id.teaName);
		// Waits for the assigned coach to load before a day is picked.
		waitUntil(() -> "张建国".equals(coach.getText().toString()));
		settle();
		booking.findViewById(R.id.time4).performClick();
		settle();
		assertEquals("2027-01-01", booking.selectedDate);
		assertFalse(booking.isFinishing());
		return booking;
	}
}

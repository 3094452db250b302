/*
 * Robolectric tests that take a student's free booking from the booking list to the Alipay payment
 * screen and then read the booking back from the server's list for subject "2". Each test starts
 * from a fresh student with the "select_km2" type preference set. openPayment finds the booking by
 * id, taps it, confirms the order dialog and builds YyPayActivity from the intent it started.
 * PaidPayTask.paid decides the payment answer. Without it the screen shows "支付失败" and both pay
 * flags stay "0"; with it set to true the screen finishes and both flags become "1".
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.settle;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PaidPayTask;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.yy.pay.YyPayActivity;
import com.ralvivik.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: paying a free booking with Alipay, from my free bookings. */
@RunWith(RobolectricTestRunner.class)
public class FreeBookingPaymentTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
		Context context = RuntimeEnvironment.getApplication();
		// Written before any activity is built, so the screens read type "2", the same subject
		// that booking() later queries with StudentSession.bookings("2").
		StringUtils.writePreferences(context, "select_km2", "type", "2");
	}

	@Test
	public void unpaidAnswerLeavesTheBookingUnpaid() throws Exception {
		final YyPayActivity pay = openPayment("8003");
		pay.findViewById(R.id.submit).performClick();
		// The toast only marks that the failed answer reached the screen; settle() then lets any
		// remaining work finish before the server's record is read.
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		JSONObject booking = booking("8003");
		assertEquals("0", booking.getString("if_pay"));
		assertEquals("0", booking.getString("pay_type"));
	}

	@Test
	public void paidAnswerMarksTheBookingPaid() throws Exception {
		// Set before the payment screen is opened and its submit button is tapped, so that payment
		// gets the paid answer.
		PaidPayTask.paid = true;
		final YyPayActivity pay = openPayment("8003");
		pay.findViewById(R.id.submit).performClick();
		// The payment screen finishing is the sign that the paid answer was handled, so the
		// booking is read only after it.
		waitUntil(() -> pay.isFinishing());
		JSONObject booking = booking("8003");
		assertEquals("1", booking.getString("if_pay"));
		assertEquals("1", booking.getString("pay_type"));
	}

	/** Free booking, my bookings tab, the booking tapped and "去支付": the payment screen. */
	private static YyPayActivity openPayment(String id) throws Exception {
		YuCheStuActivity free = Robolectric.buildActivity(YuCheStuActivity.class).setup().get();
		settle();
		free.findViewById(R.id.select1).performClick();
		final ListView records = (ListView) free.findViewById(R.id.showList1);
		// The list fills from the server asynchronously, so taps wait until it has at least one
		// row.
		waitUntil(() -> records.getAdapter().getCount() > 0);
		// Stays -1 if no row has the id; with duplicate ids the last match wins, because the loop
		// does not break.
		int position = -1;
		for (int i = 0; i < free.reservationSwipeAdapter.getList().size(); i++) {
			if (id.equals(free.reservationSwipeAdapter.getList().get(i).getId())) {
				position = i;
			}
		}
		// The same index is passed as position and as row id; no row view is needed, so null is
		// passed.
		records.performItemClick(null, position, position);
		// The order dialog's OK button is the "去支付" action that starts the payment screen.
		free.orderMessageDialog.getOkBtn().performClick();
		Intent next = shadowOf(free).getNextStartedActivity();
		assertEquals(YyPayActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(YyPayActivity.class, next).setup().get();
	}

	/**
	 * Searches the student's subject-"2" bookings by their "ID" field and fails the test with the
	 * missing id rather than returning null.
	 */
	private static JSONObject booking(String id) throws Exception {
		JSONArray mine = StudentSession.bookings("2");
		for (int i = 0; i < mine.length(); i++) {
			if (id.equals(mine.getJSONObject(i).getString("ID"))) {
				return mine.getJSONObject(i);
			}
		}
		throw new AssertionError("no booking " + id);
	}
}

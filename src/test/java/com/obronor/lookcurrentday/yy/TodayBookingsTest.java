/*
 * Checks LookCurrentDateYyActivity for a freshly logged-in student. One booking is first applied
 * for through a direct POST. The screen then shows one row per tab: booking 8004 on select1 and
 * 8002 on select2. Tapping the applied row and confirming the dialog must start YyPayActivity. The
 * list fills after setup returns, so every check polls with waitUntil.
 */
package com.obronor.lookcurrentday.yy;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jaldatia.StudentSession;
import com.jaldatia.yy.pay.YyPayActivity;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J30: today's bookings of each kind; an applied free booking goes on to payment. */
@RunWith(RobolectricTestRunner.class)
public class TodayBookingsTest {

	@Before
	public void logIn() throws Exception {
		// Runs before the test so it starts from a new student session.
		StudentSession.freshStudent();
	}

	@Test
	public void todaysBookingsOfEachKindAndPayingAnAppliedOne() throws Exception {
		// The free booking of today has been applied for (JXyuyue 3), as its screen does.
		Map<String, String> apply = new HashMap<String, String>();
		apply.put("ID", "8004");
		// The POST carries the booking ID 8004, the row the first tab must later show.
		StudentSession.post("http://api.service.example:9003/app/JXyuyue", "3", apply);

		final LookCurrentDateYyActivity today = Robolectric.buildActivity(LookCurrentDateYyActivity.class).setup().get();
		final ListView list = (ListView) today.findViewById(R.id.yy_listView);
		// The list is checked with waitUntil rather than straight away, because it is not filled
		// when setup returns.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("8004", today.yyList.get(0).getId());

		today.findViewById(R.id.select2).performClick();
		// The count stays 1 across the switch, so the ID is checked too; otherwise the old 8004
		// row would satisfy the condition at once.
		waitUntil(() -> list.getAdapter().getCount() == 1 && "8002".equals(today.yyList.get(0).getId()));

		today.findViewById(R.id.select1).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1 && "8004".equals(today.yyList.get(0).getId()));
		// Tapping row 0, the applied booking, opens messageDialog. Its OK button must lead to the
		// pay screen.
		list.performItemClick(null, 0, 0);
		today.messageDialog.getOkBtn().performClick();
		Intent next = shadowOf(today).getNextStartedActivity();
		assertEquals(YyPayActivity.class.getName(), next.getComponent().getClassName());
	}
}

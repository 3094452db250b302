/*
 * Has a coach agree to one booking request and refuse another in CoachActivity. Setup logs in a
 * fresh student and posts two of today's requests directly to the server. It then logs in a coach
 * and places it in AppState.coach, clearing the student. The test picks the first pending row
 * twice, agreeing and then refusing. It reads each booking's IFTongyi back from StoredRows by its
 * start time.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import app.state.AppState;

import com.jaldatia.model.CoachModel;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StoredRows;

/** The coach reviews the day's ordinary booking requests in CoachActivity: agrees to one, refuses the other. */
@RunWith(RobolectricTestRunner.class)
public class CoachReviewTest {
	private static final String API = "http://api.service.example:9002/app/";

	@Before
	public void requestsAndCoach() throws Exception {
		StudentSession.freshStudent();
		// Both requests and the later lookups use this day, so the test and the server must agree
		// on today's date.
		String today = TimeUtils.getNow();
		request(today, "10:00", "10:59");
		request(today, "11:00", "11:59");
		// The coach logs in last, because request reads AppState.loggedInUser and logInCoach sets
		// it to null.
		logInCoach("13900000001", "123456");
	}

	@After
	public void logOut() {
		// Clears the coach so later tests do not start in the coach branch.
		AppState.coach = null;
	}

	@Test
	public void coachAgreesToOneRequestAndRefusesTheOther() throws Exception {
		CoachActivity coach = Robolectric.buildActivity(CoachActivity.class).setup().get();
		final ListView pending = (ListView) coach.findViewById(R.id.daichuli);
		waitUntil(() -> pending.getAdapter().getCount() == 2);

		// Each decision removes the row from the pending list, so the next request is again at
		// index 0.
		pending.performItemClick(pending.getAdapter().getView(0, null, pending), 0, 0);
		coach.findViewById(R.id.confrim_agree).performClick();
		waitUntil(() -> pending.getAdapter().getCount() == 1);

		pending.performItemClick(pending.getAdapter().getView(0, null, pending), 0, 0);
		coach.findViewById(R.id.confirm2).performClick();
		waitUntil(() -> pending.getAdapter().getCount() == 0);

		String today = TimeUtils.getNow();
		// The 10:00 request, agreed first, is stored with "1"; the refused 11:00 request is stored
		// with "0". The stored start carries seconds the request did not send.
		assertEquals("1", state(today + " 10:00:00"));
		assertEquals("0", state(today + " 11:00:00"));
	}

	/** The student's request for the coach's hour, as YuyueActivity_Stu sends it (YuYueService 1). */
	private static void request(String day, String start, String end) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OrgID", AppState.loggedInUser.getOrgId());
		map.put("jiaoLianID", "201");
		map.put("YuyueDT", day);
		map.put("SDT", day + " " + start);
		map.put("EDT", day + " " + end);
		map.put("SysRegID", AppState.loggedInUser.getmId());
		map.put("YuyueName", AppState.loggedInUser.getName());
		map.put("YuyueMobile", AppState.loggedInUser.getPhone());
		// An empty IFTongyi sends the request as pending, so it appears in the coach's pending
		// list.
		map.put("IFTongyi", "");
		map.put("type", "1");
		// The server's err "100" is taken as an accepted request.
		assertEquals("100", StudentSession.post(API + "YuYueService/", "1", map).getString("err"));
	}

	/** UserService 3 with a coach's account, the coach kept as LoginHandler's coach branch keeps it. */
	private static void logInCoach(String phone, String password) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Phone", phone);
		map.put("PSD", password);
		JSONObject coach = StudentSession.post(API + "UserService/", "3", map).getJSONObject("userInfo");
		CoachModel newCoach = new CoachModel();
		newCoach.setId(coach.getString("ID"));
		newCoach.setUserName(coach.getString("UserName"));
		newCoach.setMobile(coach.getString("Mobile"));
		newCoach.setName(coach.getString("Name"));
		newCoach.setOrdId(coach.getString("OrgID"));
		newCoach.setType(coach.getString("Type"));
		newCoach.setJiaoLianId(coach.getString("JiaoLianID"));
		AppState.coach = newCoach;
		// With the student cleared, only the coach is logged in when CoachActivity starts.
		AppState.loggedInUser = null;
	}

	/** IFTongyi of the coach's stored booking that starts at sdt. */
	private static String state(String sdt) {
		for (Map<String, Object> b : StoredRows.of("bookings")) {
			// Both values go through String.valueOf, so stored numbers or strings compare the
			// same; null is returned if no booking matches.
			if ("201".equals(String.valueOf(b.get("JiaoLianID"))) && sdt.equals(String.valueOf(b.get("SDT")))) {
				return String.valueOf(b.get("IFTongyi"));
			}
		}
		return null;
	}
}

package com.ralvivik.wxapi;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;

import app.state.AppState;

import com.jaldatia.StudentSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wxsdk.AnsweringWxApi;

/** J27: WeChat's answer to the payment of a free booking, as WXPayEntryActivity receives it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayAnswerTest {

	@Before
	public void payingWithWeChat() throws Exception {
		StudentSession.freshStudent();
		// What YyPayActivity leaves before it hands the payment to WeChat: the booking marked
		// as paid by WeChat (jxyuyue 7), its id and the subject.
		Map<String, String> state = new HashMap<String, String>();
		state.put("ID", "8003");
		state.put("pay_type", "2");
		state.put("if_pay", "0");
		// The setup posts pay_type 2, so the cancel test's expected 0 must come from the
		// activity's handling of the answer.
		StudentSession.post("http://service.example:9003/app/jxyuyue", "7", state);
		AppState.pendingRequestId = "8003";
		AppState.currentAnswer = "2";
	}

	@Test
	public void cancelledPaymentLeavesTheBookingUnpaid() throws Exception {
		AnsweringWxApi.answering = true;
		AnsweringWxApi.errorCode = -2;
		final WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		waitUntil(() -> answer.isFinishing());
		assertEquals("0", booking("8003").getString("pay_type"));
	}

	@Test
	public void paidAnswerRecordsTheHourOnTheCard() throws Exception {
		AnsweringWxApi.answering = true;
		AnsweringWxApi.errorCode = 0;
		final WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		waitUntil(() -> answer.isFinishing());
		Map<String, String> card = new HashMap<String, String>();
		card.put("SysRegID", "101");
		card.put("Type", "2");
		// Reads back the card of user 101 (UsercardService 4, Type 2); after the paid answer, the
		// first entry's km2xueshipt must be 360.
		JSONObject hours = StudentSession.post("http://api.service.example:9002/app/UsercardService", "4", card);
		assertEquals("360", hours.getJSONArray("Info").getJSONObject(0).getString("km2xueshipt"));
	}

	/**
	 * Finds the booking with this ID among the student's kind 2 bookings. If it is absent, the
	 * test fails with that id named.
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

/*
 * Tests the student verification screen against the StubServer. Each test starts from a logged-in,
 * unverified user in 北京市. chooseSchoolAndSubmit picks the first of the city's two schools from the
 * popup, enters a card number and submits. The tests then wait either for the screen to finish
 * with the user's school fields updated, or for the refusal toast with the screen still open.
 */
package com.jaldatia;

import static com.jaldatia.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.model.User;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Student verification: the schools of the user's city (OrgService 4), then UserService 5 with the
 * school and the ID card; 500 makes the logged-in user a verified student of that school, a card
 * that the school has not enrolled is refused, and one of the wrong form is refused by the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AttestationActivityTest {

	@Before
	public void unverifiedUserInBeijing() {
		// The server is started before reset, so reset acts on a running server.
		StubServer.ensureStarted();
		StubServer.reset();
		User user = new User();
		user.setmId("102");
		user.setPhone("13800000002");
		// IsRegErp "0" and OrgId "0" mark the user as unverified; the first test expects both to
		// change.
		user.setIsRegErp("0");
		user.setOrgId("0");
		AppState.loggedInUser = user;
		// The city text decides which schools the popup lists; the helper expects two for this
		// city.
		AppState.remarkText = "北京市";
		AppState.currentSearchText = "北京市";
	}

	@Test
	public void verifiesTheUserAsAStudentOfTheChosenSchool() {
		AttestationActivity attestation = chooseSchoolAndSubmit("110101199202022345");
		await(() -> attestation.isFinishing());

		assertEquals("1", AppState.loggedInUser.getIsRegErp());
		assertEquals("1001", AppState.loggedInUser.getOrgId());
		// The expected org and enrolment ids are those the seeded server holds for this card at
		// the chosen school.
		assertEquals("5002", AppState.loggedInUser.getBmBiaoId());
	}

	@Test
	public void aCardEndingInUpperCaseXPassesTheAppsOwnRule() {
		AttestationActivity attestation = chooseSchoolAndSubmit("11010119920202234X");
		// An upper-case final X passes the app's local card check, so the request reaches the
		// server, and the test waits for the server's refusal toast.
		await(() -> "保存成功，认证失败".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(attestation.isFinishing());
	}

	@Test
	public void aCardTheSchoolDidNotEnrolIsRefused() {
		AttestationActivity attestation = chooseSchoolAndSubmit("110101199202022340");
		await(() -> "保存成功，认证失败".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("0", AppState.loggedInUser.getIsRegErp());
		assertFalse(attestation.isFinishing());
	}

	@Test
	public void aMalformedCardIsRefusedByTheAppsOwnRule() {
		// No wait is needed: the app rejects a card this short before sending any request, so the
		// toast is already shown.
		AttestationActivity attestation = chooseSchoolAndSubmit("11010119920202");

		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		assertFalse(attestation.isFinishing());
	}

	/**
	 * Returns straight after the submit click without waiting; each caller decides whether to
	 * await finishing, await a toast, or check at once.
	 */
	private static AttestationActivity chooseSchoolAndSubmit(String card) {
		AttestationActivity attestation = Robolectric.setupActivity(AttestationActivity.class);
		attestation.findViewById(R.id.driving_school).performClick();
		// The school list loads asynchronously and shows in a popup, so the test waits until the
		// popup is showing before reading it.
		await(() -> attestation.popupWindow != null && attestation.popupWindow.isShowing());
		ListView schools = (ListView) attestation.popupWindow.getContentView().findViewById(R.id.listView);
		assertEquals(2, schools.getAdapter().getCount());
		schools.performItemClick(null, 0, 0);
		assertEquals("北京东方驾校", ((TextView) attestation.findViewById(R.id.driving_school)).getText().toString());

		((EditText) attestation.findViewById(R.id.id_card)).setText(card);
		attestation.findViewById(R.id.submit).performClick();
		return attestation;
	}
}

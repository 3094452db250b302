/*
 * Walks the forgotten-password flow against the stub server for the seeded user 13800000002. The
 * check screen requests a code, rejects a wrong one, and on the right one starts SetPwdActivity
 * with the phone. That screen sets the new password and logs the user in. Login calls to the
 * server then show which password works.
 */
package com.jaldatia;

import static com.jaldatia.ServerSteps.login;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralvivik.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import server.StubServer;

/**
 * Forgotten password (login screen → CheckPhoneCodeActivity → SetPwdActivity): the SMS code
 * checked with SysRegYZM 4, the new password's MD5 set with SysReg 4, then logged in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
	private static final String PHONE = "13800000002";

	@Before
	public void reset() {
		StubServer.reset();
		AppState.loggedInUser = null;
		// Starts with no logged-in user and an empty list of open screens, so the list holds only
		// this test's screens.
		AppState.activeActivities.clear();
	}

	/** Leaves the server and the app as the seed has them, for the tests that follow. */
	@After
	public void leaveAsSeeded() {
		StubServer.reset();
		AppState.loggedInUser = null;
	}

	@Test
	public void newPasswordIsSetAndTheUserLoggedIn() throws Exception {
		final CheckPhoneCodeActivity check = Robolectric.setupActivity(CheckPhoneCodeActivity.class);
		((EditText) check.findViewById(R.id.mobileNumber)).setText(PHONE);
		check.findViewById(R.id.getcode).performClick();
		waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) check.findViewById(R.id.code)).setText("000000".equals(StubServer.lastSmsCode(PHONE)) ? "111111" : "000000");
		check.findViewById(R.id.submit).performClick();
		waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) check.findViewById(R.id.code)).setText(StubServer.lastSmsCode(PHONE));
		check.findViewById(R.id.submit).performClick();
		// Peeking waits without consuming the intent, which the next line then takes.
		waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phone"));

		SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
		((EditText) setPwd.findViewById(R.id.set_pwd)).setText("654321");
		setPwd.findViewById(R.id.login_btnLogin).performClick();
		waitUntil(() -> AppState.loggedInUser != null);

		assertEquals(PHONE, AppState.loggedInUser.getPhone());
		assertTrue(check.isFinishing());
		assertTrue(setPwd.isFinishing());
		assertEquals("300", login(PHONE, "654321").getString("err"));
		// The old password 123456 no longer logs in.
		assertEquals("301", login(PHONE, "123456").getString("err"));
	}
}

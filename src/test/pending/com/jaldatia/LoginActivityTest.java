package com.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Log in (UserService 3): the user becomes the app's user, the account is remembered for the next
 * time, and the login broadcast tells the main screen; a wrong password is shown and logs no one in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void loggedOut() {
		StubServer.ensureStarted();
		StubServer.reset();
		AppState.loggedInUser = null;
	}

	@Test
	public void logsInRemembersTheAccountAndTellsTheMainScreen() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		logIn(login, "13800000001", "123456");
		await(() -> login.isFinishing());

		assertEquals("101", AppState.loggedInUser.getmId());
		assertEquals("1", AppState.loggedInUser.getIsRegErp());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", StringUtils.readPreferences(login, "account", "username"));
		assertEquals("123456", StringUtils.readPreferences(login, "account", "password"));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.mylovercar.change_question", last.getAction());
		assertEquals("login_success", last.getStringExtra("changeStatus"));

		// The next time the form starts filled in.
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_edtId)).getText().toString());
	}

	@Test
	public void aWrongPasswordIsShown() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		logIn(login, "13800000001", "654321");
		await(() -> "密码、账号或角色输入选择有误,登录失败!".equals(ShadowToast.getTextOfLatestToast()));

		assertNull(AppState.loggedInUser);
		assertFalse(login.isFinishing());
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_edtId)).setText(phone);
		((EditText) login.findViewById(R.id.login_edtPwd)).setText(password);
		login.findViewById(R.id.login_btnLogin).performClick();
	}

	/** Lets the main looper run until the server's answer has been handled. */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("the server's answer was not handled", done.getAsBoolean());
	}
}

/*
 * Robolectric tests of logging in from the main screen's drawer against the stub server. A good
 * login finishes the login screen and sets AppState.loggedInUser. It shows "登录成功" and saves the
 * phone and password under "account". After the looper delivers the broadcast, the drawer shows
 * the nickname, and a new login screen is prefilled. The drawer's exit row clears the user and
 * shows "请登录". A wrong password shows the failure toast, and the screen stays open with no user.
 * await is the polling helper the other screen tests import.
 */
package com.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;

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

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Log in (UserService 3) from the drawer's personal center: the user becomes the app's user, the
 * account is remembered for the next time, and the login broadcast refreshes the main screen; a
 * wrong password is shown and logs no one in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void loggedOut() {
		StubServer.ensureStarted();
		StubServer.reset();
		// AppState.loggedInUser is static, so each test starts logged out whatever an earlier test
		// left.
		AppState.loggedInUser = null;
	}

	@Test
	public void logsInRemembersTheAccountAndTellsTheMainScreen() {
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "bannerShow", "isShow", "1");
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// mime_layout_05 is the drawer row that starts LoginActivity, which is then built from
		// that intent.
		main.findViewById(R.id.mime_layout_05).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		logIn(login, "13800000001", "123456");
		// The login screen finishing is the sign that the server's success answer was handled.
		await(() -> login.isFinishing());

		assertEquals("101", AppState.loggedInUser.getmId());
		assertEquals("1", AppState.loggedInUser.getIsRegErp());
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertEquals("13800000001", StringUtils.readPreferences(login, "account", "username"));
		assertEquals("123456", StringUtils.readPreferences(login, "account", "password"));
		// The login broadcast reaches the main screen only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("昵称:小张", ((TextView) main.findViewById(R.id.nickName)).getText().toString());

		// The next time the form starts filled in.
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_edtId)).getText().toString());
	}

	@Test
	public void theDrawersExitRowLogsOut() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.mime_layout_05).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		logIn(login, "13800000001", "123456");
		await(() -> login.isFinishing());

		main.findViewById(R.id.exit).performClick();
		// The logout's effect on the drawer shows only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(AppState.loggedInUser);
		assertEquals("请登录", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
	}

	@Test
	public void aWrongPasswordIsShown() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		logIn(login, "13800000001", "654321");
		await(() -> "密码、账号或角色输入选择有误,登录失败!".equals(ShadowToast.getTextOfLatestToast()));

		assertNull(AppState.loggedInUser);
		// A failed login leaves the screen open for another try.
		assertFalse(login.isFinishing());
	}

	/**
	 * Fills both fields and taps the button; the server's answer arrives later, so callers follow
	 * it with await.
	 */
	private static void logIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_edtId)).setText(phone);
		((EditText) login.findViewById(R.id.login_edtPwd)).setText(password);
		login.findViewById(R.id.login_btnLogin).performClick();
	}

	/** Lets the main looper run until the server's answer has been handled. */
	static void await(BooleanSupplier done) {
		// Polls for at most 10 seconds, idling the main looper and sleeping 10 ms each round so
		// background replies can post to it. The final assertion checks the condition once more,
		// so a condition met at the deadline still passes.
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

/*
 * Drives the registration screen against the stub server. SmsInbox is registered as the sms
 * content provider, so the screen's inbox queries return a single message the test writes.
 * askForCode requests a code and reads back the one the server issued; submit fills in code and
 * password and waits for the answering toast. Tests cover a full registration, a wrong code and an
 * already registered phone, the code read from the inbox, the one-minute button lock, and the
 * checks made before any request.
 */
package com.jaldatia;

import static com.jaldatia.ServerSteps.login;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.ralvivik.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Register (drawer or login screen → ZhuceActivity): the SMS code from UserService 1 (filled in
 * from the SMS inbox when the message is the app's), then UserService 2.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static final String PHONE = "13512345678";

	private ZhuceActivity screen;

	@Before
	public void openRegister() {
		StubServer.reset();
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		screen = Robolectric.setupActivity(ZhuceActivity.class);
	}

	/** Leaves the server as the seed has it, for the tests that follow. */
	@After
	public void leaveAsSeeded() {
		StubServer.reset();
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** Types the phone and asks for a code; returns the code the server sent. */
	private String askForCode(String phone) throws Exception {
		type(R.id.mobileNumber, phone);
		assertTrue(screen.findViewById(R.id.getcode).isClickable());
		screen.findViewById(R.id.getcode).performClick();
		waitUntil(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful request the button stays locked until the countdown ends.
		assertFalse(screen.findViewById(R.id.getcode).isClickable());
		return StubServer.lastSmsCode(phone);
	}

	private void submit(String code, String password) throws Exception {
		type(R.id.code, code);
		type(R.id.password, password);
		// Clearing the toasts first makes the wait below stop on this submit's toast, not an
		// earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.submit).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void registersWithTheSmsCodeAndOpensTheMainScreen() throws Exception {
		submit(askForCode(PHONE), "abc123");

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("regSuccess", started.getStringExtra("regSuccess"));
		assertEquals("300", login(PHONE, "abc123").getString("err"));
	}

	@Test
	public void wrongCodeKeepsTheInputsAndATakenPhoneClearsThem() throws Exception {
		String code = askForCode(PHONE);
		// Any code other than the real one will do: for a real 000000 it sends 111111, otherwise
		// 000000.
		submit(code.equals("000000") ? "111111" : "000000", "abc123");
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, text(R.id.mobileNumber));

		// This phone is already registered on the server, so the screen refuses it and clears the
		// phone and code fields.
		type(R.id.mobileNumber, "13800000001");
		submit(code, "abc123");
		assertEquals("手机号已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.mobileNumber));
		assertEquals("", text(R.id.code));
		// The wrong code left PHONE unregistered, so its login answers 301 rather than the 300
		// seen after a successful registration.
		assertEquals("301", login(PHONE, "abc123").getString("err"));
	}

	@Test
	public void codeFromTheSmsInboxFillsInAndTheButtonComesBackAfterAMinute() throws Exception {
		String code = askForCode(PHONE);
		SmsInbox.body = "【示例驾校】您的验证码是" + code;
		screen.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		// Idling the main looper delivers the change notification to the screen's observer before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		// A message under another sign is ignored; only the body with the app's own sign fills in
		// the code.
		assertEquals("", text(R.id.code));

		SmsInbox.body = "【我的爱车】您的验证码是" + code;
		screen.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, text(R.id.code));

		// Sixty-one seconds runs the countdown past its end, so the button is clickable again with
		// its get-code label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Button getCode = (Button) screen.findViewById(R.id.getcode);
		assertTrue(getCode.isClickable());
		assertEquals("获取验证码", getCode.getText().toString());
	}

	/** The phone's SMS inbox, holding one message received just now. */
	public static class SmsInbox extends ContentProvider {
		/**
		 * Set by the test before notifying; static because Robolectric creates the provider
		 * instance, not the test.
		 */
		static String body;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"body", "address", "person"});
			cursor.addRow(new Object[] {body, "10690000", null});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void badNumbersAndEmptyFieldsAreRefusedBeforeAnyRequest() {
		type(R.id.mobileNumber, "12812345678");
		// A number starting 128 is rejected as typed, so the code button stays disabled.
		assertFalse(screen.findViewById(R.id.getcode).isClickable());

		type(R.id.mobileNumber, PHONE);
		screen.findViewById(R.id.submit).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.code, "123456");
		screen.findViewById(R.id.submit).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// No code was ever requested for PHONE, since each refusal happens on the device.
		assertEquals(null, StubServer.lastSmsCode(PHONE));
	}
}

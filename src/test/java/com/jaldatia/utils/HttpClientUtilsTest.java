/*
 * Robolectric tests for HttpClientUtils.volleyPost against a stub HTTP server. Each test posts a
 * login body and polls the main looper until the test's Handler receives a message. It then checks
 * the message's what code and, on success, the JSON reply. The received list is the only state
 * shared between the Handler and the polling method.
 */
package com.jaldatia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * HttpClientUtils.volleyPost as the screens call it: the raw JSON body goes to the server, and the
 * caller's Handler gets the reply under the caller's code, or 1 (server error) / 2 (no connection).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {
	/**
	 * Login request in the form the screens send: a type code and a data array with phone and
	 * password.
	 */
	private static final String LOGIN_BODY = "{\"type\":\"3\",\"data\":[{\"Phone\":\"13800000001\",\"PSD\":\"123456\"}]}";

	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message, because the looper recycles the original
			// once handleMessage returns.
			received.add(Message.obtain(msg));
		}
	};

	@BeforeClass
	public static void startServer() {
		// Runs once for the class, before any test posts.
		StubServer.ensureStarted();
	}

	private Message awaitMessage() throws InterruptedException {
		// 10-second deadline; the assertion below fails the test if no message arrived by then.
		long end = System.currentTimeMillis() + 10000;
		while (received.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// The reply is posted from the network thread, so the main looper is idled to deliver
			// it to the handler.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no message reached the handler", received.isEmpty());
		return received.get(0);
	}

	@Test
	public void postsTheBodyAndHandsTheReplyUnderTheCallersCode() throws Exception {
		HttpClientUtils.getHttpUtils().volleyPost("http://www.drivingapp.example:9002/app/UserService/",
				LOGIN_BODY, 0, handler, "LoginActivity");

		Message msg = awaitMessage();
		// The reply arrives under the code the caller passed, 0 here.
		assertEquals(0, msg.what);
		JSONObject reply = new JSONObject((String) msg.obj);
		assertEquals("300", reply.getString("err"));
		assertEquals("登录成功", reply.getString("msg"));
	}

	@Test
	public void anErrorStatusFromTheServerGivesCode1() throws Exception {
		// A service path the stub does not serve gives an error status, which the caller sees as
		// code 1.
		HttpClientUtils.getHttpUtils().volleyPost("http://www.drivingapp.example:9002/app/NoSuchService/",
				LOGIN_BODY, 0, handler, "LoginActivity");

		assertEquals(1, awaitMessage().what);
	}

	@Test
	public void noConnectionGivesCode2() throws Exception {
		// No server answers on port 9066, so the request cannot connect and the caller gets code
		// 2.
		HttpClientUtils.getHttpUtils().volleyPost("http://www.drivingapp.example:9066/app/UserService/",
				LOGIN_BODY, 0, handler, "LoginActivity");

		assertEquals(2, awaitMessage().what);
	}
}

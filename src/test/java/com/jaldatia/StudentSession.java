package com.jaldatia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.state.AppState;

import com.alipay.sdk.app.PaidPayTask;
import com.jaldatia.model.User;
import com.jaldatia.utils.JsonUtils;
import com.ralvivik.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.StubServer;
import wxsdk.AnsweringWxApi;

/**
 * Test support for the booking screens: a fresh stub server, unpaid answers of Alipay and WeChat,
 * a student logged in on the app's login screen, waiting for the app's requests, and reading the
 * server's answer to a request the way the app sends it.
 */
public final class StudentSession {
	public static final String STUDENT = "13800000001";
	public static final String PASSWORD = "123456";

	private StudentSession() {
	}

	/** The seed data again, and the student logged in. */
	public static User freshStudent() throws Exception {
		StubServer.ensureStarted();
		StubServer.reset();
		// Alipay and WeChat answer as the stand-ins do (unpaid, nothing) unless a test says so.
		PaidPayTask.paid = false;
		AnsweringWxApi.answering = false;
		return logIn(STUDENT, PASSWORD);
	}

	/** Logs in on the app's own LoginActivity, which keeps the user; the user it keeps. */
	public static User logIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_edtId)).setText(phone);
		((TextView) login.findViewById(R.id.login_edtPwd)).setText(password);
		login.findViewById(R.id.login_btnLogin).performClick();
		waitUntil(login::isFinishing);
		return AppState.loggedInUser;
	}

	/** A request as the app sends it ({"type":..,"data":[map]}), and the server's JSON answer. */
	public static JSONObject post(String url, String type, Map<String, String> map) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(JsonUtils.jsonToStr(2, type, map).getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	/** The student's bookings of a kind (JXyuyue 4), as the booking lists read them. */
	public static JSONArray bookings(String kind) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("SysRegID", AppState.loggedInUser.getmId());
		map.put("type", kind);
		JSONObject answer = post("http://api.service.example:9003/app/JXyuyue", "4", map);
		return answer.has("Info") ? answer.getJSONArray("Info") : new JSONArray();
	}

	/** Runs the main looper for a while (for requests whose answer shows nothing to wait for). */
	public static void settle() throws Exception {
		final long end = System.currentTimeMillis() + 600;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Runs the main looper until the condition holds (the app's requests answer on it). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

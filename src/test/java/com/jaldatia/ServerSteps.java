package com.jaldatia;



import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;


/**
 * Steps of the tests that go through the stub server: wait for the app's answers on the main
 * thread and ask the server directly (StudentSession logs a user in).
 */
final class ServerSteps {
	static final String USER_SERVICE = "http://www.app-server.example:9002/app/UserService/";

	private ServerSteps() {
	}


	/** POSTs {"type":type,"data":[data]} to the server; returns its answer. */
	static JSONObject post(String url, String type, JSONObject data) throws Exception {
		String body = new JSONObject().put("type", type).put("data", new org.json.JSONArray().put(data)).toString();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();
		return new JSONObject(read(c.getInputStream()));
	}

	/** GETs the page at url from the server. */
	static String get(String url) throws Exception {
		return new String(getBytes(url), StandardCharsets.UTF_8);
	}

	/** GETs the file at url from the server. */
	static byte[] getBytes(String url) throws Exception {
		return bytes(new URL(url).openConnection().getInputStream());
	}

	private static String read(InputStream in) throws Exception {
		return new String(bytes(in), StandardCharsets.UTF_8);
	}

	private static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** The login answer (UserService 3) for the phone and password. */
	static JSONObject login(String phone, String password) throws Exception {
		return post(USER_SERVICE, "3", new JSONObject().put("Phone", phone).put("PSD", password));
	}
}

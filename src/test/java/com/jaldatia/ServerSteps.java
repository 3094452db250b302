package com.jaldatia;



import com.jaldatia.model.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.state.AppState;

/**
 * Steps of the tests that go through the stub server: wait for the app's answers on the main
 * thread, ask the server directly, and log a user in as LoginActivity and LoginHandler do.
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

	/** Logs the user in: AppState.loggedInUser filled from the server's userInfo, as LoginHandler fills it. */
	static User logIn(String phone, String password) throws Exception {
		JSONObject info = login(phone, password).getJSONObject("userInfo");
		User user = new User();
		user.setImgUrl(info.getString("Imge_Url"));
		user.setName(info.getString("Name"));
		user.setPhone(info.getString("phone"));
		user.setUserName(info.getString("UserName"));
		user.setNickName(info.getString("NickName"));
		user.setmId(info.getString("ID"));
		user.setCard(info.getString("Card"));
		user.setIsJiazheng(info.getString("IFJiaZheng"));
		user.setIsRegErp(info.getString("IFRegERP"));
		user.setOrgId(info.getString("OrgID"));
		user.setOrgName(info.getString("OrgName"));
		user.setBmBiaoId(info.getString("BMBiaoID"));
		user.setStatus(info.getString("Status"));
		AppState.loggedInUser = user;
		return user;
	}
}

/*
 * Sends POST requests through the shared Volley queue from BasicApplication and reports each
 * result to the caller's Handler as a message code. It also opens image streams over
 * HttpURLConnection and passes the settings shortcut on to HttpUtils. A single lazily created
 * instance is shared through getHttpUtils.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.os.Handler;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 统一网络请求：Volley POST 原样发送 JSON 字符串，结果交给调用者的 Handler
 */
public class HttpClientUtils {
	private static HttpClientUtils httpUtils;

	/**
	 * synchronized, so two threads calling it first cannot create two instances.
	 */
	public static synchronized HttpClientUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpClientUtils();
		}
		return httpUtils;
	}

	/**
	 * 成功时 handler 收到 what=succeWhat、obj=返回的字符串；服务器返回错误状态时 what=1，
	 * 联网出现异常时 what=2（与 HttpUtils.doPost_Handler 相同）
	 */
	public void volleyPost(String url, String jsonBody, final int succeWhat, final Handler handler, String tag) {
		// JsonRequest sends jsonBody unchanged as the body with a JSON content type. The string is
		// not parsed or checked here.
		JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, url, jsonBody,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						handler.sendMessage(handler.obtainMessage(succeWhat, response));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// networkResponse is present when the server answered with an error
						// status, giving 1. It is null for timeouts or no connection, giving 2.
						handler.sendEmptyMessage(error.networkResponse != null ? 1 : 2);
					}
				}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// The body is always decoded as UTF-8, whatever charset the headers name. Cache
				// headers are still parsed into the cache entry.
				return Response.success(new String(response.data, Charset.forName("UTF-8")),
						HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// With the tag, a screen can cancel its pending requests through the queue's
		// cancelAll(tag).
		request.setTag(tag);
		BasicApplication.getRequestInstance().add(request);
	}

	/**
	 * GET 读取图片，失败时抛出异常（状态码 400 以上时 getInputStream 抛出）
	 */
	public static InputStream getImageStream(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Only connecting is limited, to 5000 ms; the read timeout keeps its default.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// The caller owns the returned stream and must close it.
		return conn.getInputStream();
	}

	/**
	 * 跳到系统设置
	 */
	public static void setIntent(Context context) {
		HttpUtils.setIntent(context);
	}
}

// Small replacement for xUtils' HttpUtils, under the app's name: sends a multipart/form-data
// request with HttpURLConnection on a background thread and tells the callback on the main
// thread (the body as text on a status below 300, else the failure).
package framework;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import callback.RequestCallback;
import http.MultipartParams;
import request.HttpRequestInfo.HttpMethod;
import response.ResponseInfo;

public class HttpRequestQueue {
	private final int timeoutMs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpRequestQueue(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	public void send(final HttpMethod method, final String url, final MultipartParams params,
			final RequestCallback<String> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeoutMs);
					conn.setReadTimeout(timeoutMs);
					conn.setRequestMethod(method.name());
					conn.setDoOutput(true);
					String boundary = "----" + System.currentTimeMillis();
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
								+ "\"; filename=\"" + file.getValue().getName()
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						copy(new FileInputStream(file.getValue()), out);
						out.write("\r\n".getBytes("UTF-8"));
					}
					out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					final int status = conn.getResponseCode();
					final String reason = conn.getResponseMessage();
					if (status < 300) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						copy(conn.getInputStream(), body);
						final String result = body.toString("UTF-8");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(new ResponseInfo<String>(result));
							}
						});
					} else {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(new HttpException(status + " " + reason), reason);
							}
						});
					}
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
	}
}

/*
 * Sends XML bodies by HTTP POST and hands back the response text in one of three ways: as a return
 * value, as a Message, or as a Message sent to a Handler. The four-argument constructor starts an
 * AsyncTask. That task takes a class-wide lock, copies its own success code into the shared static
 * field and runs the Handler variant, so on success the Handler gets the code given to that
 * constructor. A helper also opens the system settings screen.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	/**
	 * Static, so each new instance replaces the success code used by direct calls; each task
	 * sets its own code before it posts.
	 */
	static private int succeMessage;
	 /**
	  * Receives the result Message from the task; only the four-argument constructor sets it.
	  */
	 Handler handler;
	/**
	 * Per-instance copy of the success code, which the task writes back into the static field
	 * right before posting.
	 */
	private int taskSucceMessage;
	 /**
	  * params1 is the URL and params2 the XML body; the task reads these fields and ignores its
	  * varargs.
	  */
	 String params1, params2;

	public HttpUtils() {
	}

	/**
	 * The request starts as soon as the object is built, and results come back only through the
	 * handler.
	 */
	public HttpUtils(final Handler handler,final String params1,final String params2,final int succeMessage){
		this.handler = handler;
		this.params1 = params1;
		this.params2 = params2;
		this.taskSucceMessage = succeMessage;
		HttpUtils.succeMessage = succeMessage;
		new myTask().execute(params1, params2);
	}

	class myTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			 // The class lock makes tasks run one at a time, so no other task can replace
			 // succeMessage between this assignment and its read in doPost_Handler.
			 synchronized (HttpUtils.class) {
				 succeMessage = taskSucceMessage;
				 String str = doPost_Handler(handler, params1, params2);
				 return str;
			 }
		}

		

		
	}

	/**
	 * Blocks until done. Lines are joined with their terminators dropped, so a reply of "a\nb"
	 * returns "ab"; a non-200 status or any exception returns "".
	 */
	public static   String doPost(String urlStr, String xmlInfo) {
		byte[] xmlData = xmlInfo.getBytes();
		 String value = "";
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url
					.openConnection();
			// Only connecting is capped at five seconds; reads use the connection's default
			// timeout.
			urlConn.setConnectTimeout(5 * 1000);
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			urlConn.setRequestProperty("Content-Length",
					String.valueOf(xmlData.length));
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			OutputStream out = urlConn.getOutputStream();
			out.write(xmlData);
			out.close();
			// This call sends the request and waits for the status line.
			int retCode = urlConn.getResponseCode();
			if (retCode == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
				String line;
				while ((line = in.readLine()) != null)
				{
					value += line;
					
				}
				in.close();
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		} 
		// Runs on both outcomes because the catch above swallows every exception.
		if (urlConn != null) {
			urlConn.disconnect();
		}
		return value;
	}

	/**
	 * The result is thrown away, and PostThread only prints errors.
	 */
	static public void doPostAsyn(final String url, final String value) {

		new PostThread(url, value).start();

	}

	/**
	 * handler非独立线程
	 */
	static public Message doPost_Handler(final String urlStr,
			final String xmlInfo) {
		// what is 0 with the body in obj on HTTP 200, 1 for any other status and 2 on an
		// exception; obj stays null for 1 and 2.
		Message obtain = new Message();
		byte[] xmlData = xmlInfo.getBytes();
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setConnectTimeout(5 * 1000);
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			urlConn.setRequestProperty("Content-Length",
					String.valueOf(xmlData.length));
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			OutputStream out = urlConn.getOutputStream();
			out.write(xmlData);
			out.close();
			int retCode = urlConn.getResponseCode();
			if (retCode == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConn.getInputStream()));
				String line;
				String valueSrt = "";
				while ((line = in.readLine()) != null) {
					valueSrt += line;
				}// 将接收到的值返回
				in.close();
				obtain.what = 0;
				obtain.obj = valueSrt;
			} else {
				obtain.what = 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			obtain.what = 2;
		}
		if (urlConn != null) {
			urlConn.disconnect();
		}
		return obtain;
	}

	/**
	 * handler非独立线程
	 */
	static public String doPost_Handler(Handler handler, String urlStr,
			String xmlInfo) {
		// Each path sends exactly one message: succeMessage with the body on 200, 1 for other
		// statuses and 2 on an exception. The method returns the body or "".
		Message obtain = handler.obtainMessage();
		 String value = "";
		byte[] xmlData = xmlInfo.getBytes();
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setConnectTimeout(5 * 1000);
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			urlConn.setRequestProperty("Content-Length",
					String.valueOf(xmlData.length));
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			OutputStream out = urlConn.getOutputStream();
			out.write(xmlData);
			out.close();
			int retCode = urlConn.getResponseCode();
			if (retCode == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConn.getInputStream()));
				String line;
				String valueSrt = "";
				while ((line = in.readLine()) != null) {

					valueSrt += line;

				}// 将接收到的值返回
				in.close();
				// Reads the shared static field, so the code is whichever value was stored last.
				obtain.what = succeMessage;
				obtain.obj = valueSrt;
				handler.sendMessage(obtain);
				value = valueSrt;
			} else {
				obtain.what = 1;
				handler.sendMessage(obtain);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			obtain.what = 2;
			handler.sendMessage(obtain);
		}
		if (urlConn != null) {
			urlConn.disconnect();
		}
		return value;
	}

	/**
	 * 跳到系统设置
	 * 
	 * @param context
	 */
	public static void setIntent(Context context) {
		// The explicit component name targets the platform Settings activity.
		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.Settings");
		context.startActivity(intent);
	}

}

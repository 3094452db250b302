/*
 * Lets a user reset a password by phone number in two steps. First a code request is sent, then
 * the phone, code and new password are submitted. onClick validates the inputs and starts
 * SendCodeTask or SubmitTask on the service URL. Each task POSTs a small JSON body from a
 * background thread and reports its outcome as a Message whose what code is read by
 * FindPasswordHandler. SendCodeTask uses 3 for success, 4 for a non-200 status and 5 for an
 * exception. SubmitTask passes a 200 body to handleResponse, or uses 1 for a non-200 status and 2
 * for an exception.
 */
package com.jaldatia;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

import inject.ViewInject;
import inject.ViewInjector;

public class FindPasswordActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Both tasks are started with this URL, passed to them as params[0].
	 */
	private static final String USER_SERVICE_URL = "http://www.drivingschool.example:9002/app/UserService/";
	private static final String USER_SERVICE_URL_ALT = "http://www.drivingschool.example:9002/app/UserService/";

	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;
	@ViewInject(id = R.id.getcode)
	private Button getCodeButton;
	@ViewInject(id = R.id.submit)
	private Button submitButton;
	@ViewInject(id = R.id.mobileNumber)
	private EditText mobileNumberInput;
	@ViewInject(id = R.id.code)
	private EditText codeInput;
	@ViewInject(id = R.id.password)
	private EditText passwordInput;

	private EditText spareInput;

	/**
	 * Set to this activity in onCreate and used as the context for toasts.
	 */
	Context context;

	private String state = "0";
	/**
	 * Created in onCreate once the activity exists, and shown before each task starts.
	 */
	ProcessDialogUtil progressDialog;

	/**
	 * Built in the field initializer so it already exists when the tasks call obtainMessage from
	 * their worker threads.
	 */
	private Handler handler = new FindPasswordHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		context = this;
		// All annotated views are null until this call, so it must come before the listener setup
		// below.
		ViewInjector.inject(this);
		progressDialog = new ProcessDialogUtil(this);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText("找回密码");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Empties the phone, code and password inputs. Nothing in this file calls it.
	 */
	final void clearInputs() {
		mobileNumberInput.setText("");
		codeInput.setText("");
		passwordInput.setText("");
	}

	/**
	 * Called from SubmitTask's worker thread with the raw response text. The text is parsed as one
	 * JSON object and its "err" string picks the message code: "200" gives what 200 and "202"
	 * gives what 202. Any other err value sends the message with what left as obtained. A
	 * non-object value makes the cast throw, and a missing "err" key makes getString throw; both
	 * lead to what 3.
	 */
	private void handleResponse(final String jsondata) {
		Message m = this.handler.obtainMessage();
		String err = "";
		try {
			JSONTokener result1 = new JSONTokener(jsondata);
			JSONObject person4 = (JSONObject) result1.nextValue();
			err = person4.getString("err");
			if("200".equals(err)){
				m.what = 200;
			}else if("202".equals(err)){
				m.what = 202;
			}
			this.handler.sendMessage(m);
		} catch (Exception e) {
			m.what = 3;
			this.handler.sendMessage(m);
		}
	}

	@Override
	public void onClick(View v) {

		// home_as_up is also handled by the switch case below, so finish() is called twice for it;
		// calling finish again on a finishing activity has no further effect.
		if (v.getId() == R.id.home_as_up) {
			finish();
		}
		switch (v.getId()) {
		case R.id.getcode:
			Log.d("sssssssssssss", "submit");
			String sMobileNumberInput = mobileNumberInput.getText().toString();
			if (TextUtils.isEmpty(sMobileNumberInput)) {
				ToastUtil.showMessage(context, "手机号码不能为空");
				mobileNumberInput.setFocusable(true);
			}else if(!sMobileNumberInput.matches("[1][358]\\d{9}")){
				ToastUtil.showMessage(context, "请输入合法的手机号码");
				mobileNumberInput.setText("");
			} else {
				// The dialog is shown here, but the shown code never dismisses it, so any
				// dismissal has to happen where the handler receives the task's message.
				progressDialog.showDialog("");
				new SendCodeTask().execute(USER_SERVICE_URL);
			}
			break;
		case R.id.submit:
			Log.d("sssssssssssss", "submit");
			// The submit path only checks that each field is non-empty. The phone format check
			// above applies only to the code request.
			sMobileNumberInput = mobileNumberInput.getText().toString();
			if (TextUtils.isEmpty(sMobileNumberInput)) {
				ToastUtil.showMessage(context, "手机号码不能为空");
				mobileNumberInput.setFocusable(true);
			} else {
				String sCodeInput = codeInput.getText().toString();
				if (TextUtils.isEmpty(sCodeInput)) {
					ToastUtil.showMessage(context, "验证码不能为空");
				} else {
					String sPasswordInput = passwordInput.getText().toString();
					if (TextUtils.isEmpty(sPasswordInput)) {
						ToastUtil.showMessage(context, "密码不能为空");
					} else {
						progressDialog.showDialog("正在注册...");
						new SubmitTask().execute(USER_SERVICE_URL);
					}
				}
			}
			break;
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Requests a code for the phone number. The result is reported only through the handler,
	 * because onPostExecute just calls super.
	 */
	class SendCodeTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String retval = "";
			Message m = FindPasswordActivity.this.handler.obtainMessage();
			HttpURLConnection conn = null;
			try {
				Log.d("sssssssssssss", "doInBackground");
				// The input is read on the worker thread when the task runs, not when the button
				// was clicked.
				String phone = mobileNumberInput.getText().toString();
				Log.d("sssssssssssss", phone);
				// For phone 13812345678 the body is {"type":1,"data":[{"phone":"13812345678"}]}.
				String udata = "{\"type\":1,\"data\":[{\"phone\":\"" + phone
						+ "\"}]}";
				byte[] data = udata.getBytes();
				String path = params[0];
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Content-Type",
						"text/xml; charset=UTF-8");
				// The length is the byte count of the encoded body, so it matches what is written
				// below.
				conn.setRequestProperty("Content-Length", String.valueOf(data.length));

				conn.setDoInput(true);
				conn.setDoOutput(true);
				Log.d("sssssssssssss", "write");
				OutputStream os = conn.getOutputStream();
				os.write(data);
				os.close();
				Log.d("sssssssssssss", "writeed");
				int response = conn.getResponseCode();
				// Only status 200 counts as success. Its body is joined line by line with the line
				// breaks dropped, and only logged.
				if (response == 200) {
					InputStream inStream = conn.getInputStream();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(inStream));
					String line;
					while ((line = in.readLine()) != null) {
						retval += line;
					}
					in.close();
					Log.d("sssssssssssss", retval);
					Log.d("sssssssssssss", "成功");
					m.what = 3;
					FindPasswordActivity.this.handler.sendMessage(m);
					return retval;
				}
				Log.d("sssssssssssss", "失败");
				Log.d("sssssssssssssaa", response + "");
				// Any status other than 200 leaves the try block here with code 4.
				m.what = 4;
				FindPasswordActivity.this.handler.sendMessage(m);
			} catch (Exception e) {
				Log.d("sssssssssssss", String.valueOf(e.getMessage()));
				// Covers URL, connection, write and read failures, including the 5-second connect
				// timeout.
				m.what = 5;
				FindPasswordActivity.this.handler.sendMessage(m);
			} finally {
				// Runs on every path, including the early return, so the connection is always
				// released.
				if (conn != null) {
					conn.disconnect();
				}
			}
			return retval;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Submits phone, code and new password. On status 200 it hands the body to handleResponse,
	 * whose codes 200, 202 and 3 reach the same handler as 1 and 2 from here.
	 */
	class SubmitTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String retval = "";
			Message m = FindPasswordActivity.this.handler.obtainMessage();
			HttpURLConnection conn = null;
			try {
				Log.d("sssssssssssss", "doInBackground");
				// values are JSON-quoted so quotes or backslashes in the input keep the body valid
				String udata = "{\"type\":2,\"data\":[{\"phone\":"
						+ JSONObject.quote(mobileNumberInput.getText().toString())
						+ ",\"RndCode\":" + JSONObject.quote(codeInput.getText().toString())
						+ "," + "\"password\":"
						+ JSONObject.quote(passwordInput.getText().toString()) + "}]}";
				// Type 2 marks this as the password-reset body, while SendCodeTask sends type 1.
				byte[] data = udata.getBytes();
				String path = params[0];
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Content-Type",
						"text/xml; charset=UTF-8");
				conn.setRequestProperty("Content-Length", String.valueOf(data.length));

				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(data);
				os.close();
				int response = conn.getResponseCode();
				if (response == 200) {
					InputStream inStream = conn.getInputStream();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(inStream));
					String line;
					while ((line = in.readLine()) != null) {
						retval += line;
					}
					in.close();
					Log.d("sssssssssssss", retval);
					Log.d("sssssssssssss", "成功");
					// The message obtained above is not sent on this path, because handleResponse
					// obtains and sends its own.
					FindPasswordActivity.this.handleResponse(retval);
					return retval;
				}
				// Reached only for a non-200 status, since both the 200 path and the catch leave
				// before it.
				m.what = 1;
				FindPasswordActivity.this.handler.sendMessage(m);
				Log.d("sssssssssssss", "失败");
				Log.d("sssssssssssssaa", response + "");
			} catch (Exception e) {
				Log.d("sssssssssssss", String.valueOf(e.getMessage()));
				// Any exception, including one during connection or reading, sends code 2. The
				// finally block still disconnects.
				m.what = 2;
				FindPasswordActivity.this.handler.sendMessage(m);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return retval;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}

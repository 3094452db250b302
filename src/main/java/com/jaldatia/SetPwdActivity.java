/*
 * Lets a user set a password for the phone number passed in the launching Intent, then posts that
 * number and the MD5 of the entered text to the registration endpoint. onCreate injects the
 * annotated views, adds this screen to AppState.activeActivities, wires the click and text
 * listeners, and only then reads the phone extra. Server replies go to a SetPwdHandler that is
 * given this activity, so it can reach the package-visible methods handleUserInfo,
 * requestChangePassword and finishAllActivities. handleUserInfo stores the parsed user in AppState
 * and in the "account" preferences, then broadcasts login success. Every request is tagged
 * "SetPwdActivity" so that onDestroy can cancel whatever is still queued.
 */
package com.jaldatia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import inject.ViewInject;
import app.state.AppState;
import inject.ViewInjector;

import com.jaldatia.model.User;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.MD5Util;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.set_pwd)
	private EditText pwdEditText;
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeUpButton;
	@ViewInject(id = R.id.show_pwd)
	private Button showPwdButton;
	@ViewInject(id = R.id.login_btnLogin)
	Button loginButton;

	/**
	 * Used by submitPasswordChange; userServiceUrl below is used by requestChangePassword.
	 */
	private static final String regUrl = "http://api.service.example:9003//app/SysReg";
	private static final String userServiceUrl = "http://api.service.example:9002/app/UserService/";

	private String phone = ""; // 手机号
	/**
	 * Stays "" until the login button is pressed, which stores the hash of the trimmed input here.
	 */
	private String password = ""; // 输入密码的MD5值
	private boolean pwdVisible = false; // 是否显示密码
	Context context;
	ProcessDialogUtil processDialog;
	private TextWatcher textWatcher = new PasswordTextWatcher(this);
	private Handler handler = new SetPwdHandler(this);

	private HttpClientUtils httpUtils;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_set_password);
		context = this;
		httpUtils = HttpClientUtils.getHttpUtils();
		ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(context);
		// Registering here lets finishAllActivities, from this or another screen, close this
		// activity together with the other registered ones.
		AppState.activeActivities.add(this);
		initViews();
		// The launching Intent must carry extras, because the result of getExtras() is
		// dereferenced without a check.
		loadPhone();
	}

	private void loadPhone() {
		phone = getIntent().getExtras().getString("phone");
	}

	private void initViews() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.pwd_title);
		homeUpButton.setVisibility(View.VISIBLE);
		homeUpButton.setOnClickListener(this);
		showPwdButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		pwdEditText.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_pwd:
			// Each press flips the flag, and togglePasswordVisibility then applies the matching
			// input type and eye icon.
			if (pwdVisible == false) {
				pwdVisible = true;
			} else {
				pwdVisible = false;
			}
			togglePasswordVisibility();
			break;
		case R.id.home_as_up:
			finish();
			break;
		case R.id.login_btnLogin:
			// Input is trimmed before hashing, so " abc " and "abc" produce the same hash.
			password = MD5Util.md5_32(pwdEditText.getText().toString().trim());
			submitPasswordChange();
			break;
		default:
			break;
		}
	}

	private void togglePasswordVisibility() {
		if (pwdVisible) {
			// The visible-password variation shows the characters; the other branch masks them
			// again.
			pwdEditText
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			showPwdButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.account__password_eye_icon_v));
		} else {
			pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			showPwdButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.account__password_eye_icon));
		}
		// Changing the input type can move the cursor, so it is put back at the end of the current
		// text.
		Editable etext = pwdEditText.getText();
		Selection.setSelection(etext, etext.length());
	}

	private void submitPasswordChange() {
		processDialog.showDialog("修改密码中...");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("phone", phone);
		paramsMap.put("Password", password);
		// The request body carries only the phone and the hashed password.
		String json = JsonUtils.jsonToStr(2, "4", paramsMap);
		// The reply goes to handler, and the tag lets onDestroy cancel this post.
		httpUtils.volleyPost(regUrl, json, 400001, handler, "SetPwdActivity");
	}

	final void handleUserInfo(JSONObject json) {
		try {
			// A missing key or a value of the wrong type throws, which skips every later step,
			// including storing the user, and shows the parse-error toast instead.
			JSONObject obj = (JSONObject) json.get("userInfo");
			User user = new User();
			user.setName(obj.getString("Name"));
			user.setPhone(obj.getString("phone"));
			user.setUserName(obj.getString("UserName"));
			user.setNickName(obj.getString("NickName"));
			user.setmId(obj.getString("ID"));
			user.setCard(obj.getString("Card"));
			user.setIsJiazheng(obj.getString("IFJiaZheng"));
			user.setIsRegErp(obj.getString("IFRegERP"));
			user.setOrgId(obj.getString("OrgID"));
			user.setOrgName(obj.getString("OrgName"));
			user.setBmBiaoId(obj.getString("BMBiaoID"));
			user.setStatus(obj.getString("Status"));

			// The user becomes globally visible. The "account" preferences get the phone as
			// "username", UserName as "password" and type "3"; StudentActivity later reads these
			// as its login credentials.
			AppState.loggedInUser = user;
			StringUtils.writePreferences(context, "account",
					"username", user.getPhone());
			StringUtils.writePreferences(context, "account",
					"password", user.getUserName());
			StringUtils.writePreferences(context, "account",
					"type", "3");
			processDialog.cancleDialog();
			// Sent only after the user has been stored, so receivers see the logged-in state.
			sendLoginBroadcast();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessage(context, "解析数据出现异常");
		}
	}

	/** 广播登录成功消息 */
	private void sendLoginBroadcast() {
		Intent intent = new Intent();
		// Receivers must filter on this exact action string; the extra "changeStatus" carries
		// "login_success".
		intent.setAction("com.mylovercar.change_question");
		intent.putExtra("changeStatus",
				"login_success");
		sendBroadcast(intent);
	}

	final void requestChangePassword() {
		processDialog.showDialog("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// Unlike submitPasswordChange, this sends the trimmed plain text under "PSD", not its MD5.
		params.put("PSD", pwdEditText.getText().toString().trim());
		String json = JsonUtils.jsonToStr(2, "3", params);
		httpUtils.volleyPost(userServiceUrl, json, 300001, handler,
				"SetPwdActivity");
	}

	final void finishAllActivities() {
		if (AppState.activeActivities.size() > 0) {
			// Calls finish on every registered activity, including this one if it was added in
			// onCreate.
			for (BaseActivity act : AppState.activeActivities) {
				act.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued request that still carries this activity's tag.
		BasicApplication.getRequestInstance().cancelAll("SetPwdActivity");
	}
}

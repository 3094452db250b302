/*
 * Shows the login screen. onCreate sets the layout, fills the @ViewInject fields, records the
 * activity in AppState.activeActivities, wires the listeners and pre-fills the account and
 * password boxes from the "account" preferences. A tap on the login button reads both boxes and
 * rejects empty input with a toast. Only while loginType is "1" does it show a progress dialog and
 * post a JSON request through the shared HttpClientUtils, whose reply goes to loginHandler.
 * Requests carry TAG, so onDestroy can cancel any that are still pending.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import inject.ViewInject;
import app.state.AppState;
import inject.ViewInjector;
import com.jaldatia.model.User;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	Context context;
	protected static final String TAG = "LoginActivity";
	private static final String USER_SERVICE_URL = "http://www.drivingapp.example:9002/app/UserService/";
	// 登录对话框 linearLayout
	@ViewInject(id = R.id.login_linearLayout)
	private LinearLayout loginLayout;

	// 账户名 linearLayout
	@ViewInject(id = R.id.userId_LinearLayout)
	private LinearLayout userIdLayout;

	// 账户名
	@ViewInject(id = R.id.login_edtId)
	EditText accountEdit;

	// 密码
	@ViewInject(id = R.id.login_edtPwd)
	EditText passwordEdit;

	@ViewInject(id = R.id.clear)
	Button clearAccountButton;

	// 登录按钮
	@ViewInject(id = R.id.login_btnLogin)
	private Button loginButton;

	@ViewInject(id = R.id.clear)
	private Button clearPasswordButton;

	// 注册按钮
	@ViewInject(id = R.id.zhucebtn)
	private Button registerButton;

	// 缓存的账号
	private String cachedId;
	// 缓存的密码
	private String cachedPassword;
	// 存放本地用户的集合
	private ArrayList<User> users;
	// 列表
	private ListView accountListView;
	// ListView PopupWindow
	private PopupWindow accountPopup;

	/**
	 * Hold the text read on the last login tap; requestLogin reads these fields, so onClick must
	 * fill them before calling it.
	 */
	private String account;
	private String password;

	@ViewInject(id = R.id.login_type)
	private RadioGroup loginTypeGroup;

	@ViewInject(id = R.id.user)
	RadioButton userRadio;

	@ViewInject(id = R.id.jiaxiao)
	private RadioButton jiaxiaoRadio;

	private ProgressDialog progressDialog;
	ProcessDialogUtil processDialog;
	/**
	 * Starts at "1", the only value for which onClick sends a request; "2" is accepted but does
	 * nothing.
	 */
	String loginType = "1";

	@ViewInject(id = R.id.login_txtForgotPwd)
	private TextView forgotPasswordText;

	@ViewInject(id = R.id.title)
	private TextView titleText;

	@ViewInject(id = R.id.home_as_up)
	private Button backButton;

	private HttpClientUtils httpUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_login);
		// 声明需要注入的界面
		ViewInjector.inject(this);

		httpUtils = HttpClientUtils.getHttpUtils();

		AppState.activeActivities.add(this);

		processDialog = new ProcessDialogUtil(context);

		bindListeners();

		restoreSavedAccount();
	}

	/**
	 * Sends action com.mylovercar.change_question with changeStatus "login_success", the pair
	 * MainNewsActivity's ChangeBroadcastReceiver waits for to reload the avatar and restart the
	 * news list at offset 0.
	 */
	final void sendLoginSuccessBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.mylovercar.change_question");
		intent.putExtra("changeStatus", "login_success");
		sendBroadcast(intent);
	}

	/**
	 * A box is left untouched when its stored value is the empty string. The local cachedPassword
	 * shadows the field of the same name.
	 */
	private void restoreSavedAccount() {

		String cachedAccount = StringUtils.readPreferences(context, "account",
				"username");
		String cachedPassword = StringUtils.readPreferences(context, "account",
				"password");
		String accountType = StringUtils.readPreferences(context, "account",
				"type");

		if (!"".equals(cachedAccount)) {
			this.accountEdit.setText(cachedAccount);
		}

		if (!"".equals(cachedPassword)) {
			this.passwordEdit.setText(cachedPassword);
		}

		// Any stored type other than "3", including an empty one, checks jiaxiaoRadio; "3" leaves
		// the radio group as the layout set it.
		if (!"3".equals(accountType)) {
			jiaxiaoRadio.setChecked(true);
		}
	}

	private void bindListeners() {
		registerButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("登录");
		forgotPasswordText.setOnClickListener(this);
		accountEdit.addTextChangedListener(accountWatcher);
		clearAccountButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		loginTypeGroup.setOnCheckedChangeListener(new LoginRadioListener(this));

	}

	/**
	 * Builds the popup but does not show it. The width is userIdLayout's width minus 4, so 600 px
	 * gives 596. The -2 height is WRAP_CONTENT, true makes it focusable, and ColorDrawable(-1) is
	 * opaque white.
	 */
	public void showAccountPopup() {
		int ScreenWidth = this.userIdLayout.getWidth();
		int width = ScreenWidth - 4;
		this.accountPopup = new PopupWindow(this.accountListView, width, -2,
				true);
		this.accountPopup.setOnDismissListener(this);
		this.accountPopup.setBackgroundDrawable(new ColorDrawable(-1));

	}

	@Override
	public void onClick(View v) {
		// The first branch is an if/else-if chain; the later checks are independent ifs that test
		// the same view id again.
		if (v.getId() == R.id.login_btnLogin) {

			Log.i(TAG, this.cachedId + "  " + this.cachedPassword);

			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();

			// The account is checked before the password, so with both boxes empty only the
			// account message appears.
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(context, "帐号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, "登录密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// 以手机号码登录
			if ("1".equals(loginType)) {
				this.processDialog.showDialog("登录中...");
				requestLogin();
			}
			// 其他登录类型不做处理
			else if ("2".equals(loginType)) {

			}

		} else if (v.getId() == R.id.login_txtForgotPwd) {
			startActivity(new Intent(context, CheckPhoneCodeActivity.class));
		}

		// Clears only the account box. setFocusable(true) lets it take focus but does not move
		// focus there.
		if (v.getId() == R.id.clear) {
			accountEdit.setText("");
			accountEdit.setFocusable(true);
		}

		if (v.getId() == R.id.home_as_up) {
			finish();
		}

		if (v.getId() == R.id.zhucebtn) {
			startActivity(new Intent(context, ZhuceActivity.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View rowView, int position,
			long id) {
		// The position indexes users directly, so users and accountPopup must be set before a row
		// can be tapped.
		this.accountEdit.setText(this.users.get(position).getmId());
		this.passwordEdit.setText(this.users.get(position).getmPwd());
		this.accountPopup.dismiss();
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * Sends the typed account as "Phone" and the password as "PSD". The reply reaches loginHandler
	 * under request id 0, and TAG lets onDestroy cancel the request.
	 */
	private void requestLogin() {

		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("Phone", this.account);
		paramMap.put("PSD", this.password);
		
		String jsonRequest = JsonUtils.jsonToStr(2, "3", paramMap);

		this.httpUtils.volleyPost(USER_SERVICE_URL, jsonRequest, 0,
				this.loginHandler,TAG);

	}

	/**
	 * Matches exactly 11 digits: a 1, then 3, 5 or 8, then nine more. "13800000000" passes and
	 * "12800000000" fails.
	 */
	private boolean isPhoneValid(String phone) {
		String check = "[1][358]\\d{9}";
		return phone.matches(check);
	}

	/**
	 * Created at field initialisation, before onCreate runs.
	 */
	private Handler loginHandler = new LoginHandler(this);

	private TextWatcher accountWatcher = new LoginTextWatcher(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Volley's cancelAll(TAG) stops delivery of queued login replies, so loginHandler is not
		// called after the activity is gone.
		BasicApplication.getRequestInstance().cancelAll(TAG);
	}
}

/*
 * Student home screen that shows the training school name and subject stage of
 * AppState.loggedInUser and, on creation, posts a user-card request. The buttons open the student
 * info screen, request the school's details, log in again with the credentials stored in
 * preferences, or open coach evaluation. All three requests report to a StudentInfoHandler built
 * around this activity and share the tag "StudengActivity", which onDestroy cancels. Status "4" is
 * shown as subject two and "5" as subject three; these two values also select the card Type and
 * gate the evaluation screen.
 */
package com.jaldatia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import inject.ViewInject;
import app.state.AppState;
import inject.ViewInjector;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.ShengYuModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeUpButton;
	@ViewInject(id = R.id.stu_hour)
	TextView stuHourView;
	@ViewInject(id = R.id.orgName)
	private TextView orgNameView;
	@ViewInject(id = R.id.km)
	private TextView kmView;

	@ViewInject(id = R.id.my_message)
	private Button myMessageButton;
	@ViewInject(id = R.id.my_school)
	private Button mySchoolButton;
	@ViewInject(id = R.id.ptyy)
	private Button ptyyButton;
	@ViewInject(id = R.id.pjjl)
	private Button pjjlButton;

	Context context;

	private static final int REQUEST_CODE_EVAL = 1;
	private static final int REQUEST_CODE_COURSE = 3;
	private static final int REQUEST_CODE_SCHOOL = 4;

	private static final String usercardUrl = "http://api.service.example:9002/app/UsercardService";

	private static final String userServiceUrl = "http://api.service.example:9002/app/UserService/";
	private static final String orgServiceUrl = "http://api.service.example:9002/app/orgService";
	
	ProcessDialogUtil processDialog;
	private HttpClientUtils httpUtils;
	JiaXiaoModel jiaXiao;
	private String orgId = "";
	double totalScore = 0;
	double passScore = 0;
	private String username = "";
	private String password = "";
	/**
	 * Starts as "0" and becomes "1" when the ptyy button starts a login request.
	 */
	String userType = "0";
	List<ShengYuModel> shengYuList;

	private Handler responseHandler = new StudentInfoHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.student_layout);
		context = this;
		// Injection must come before initViews, which sets listeners on the injected fields.
		ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(context);
		initViews();
		showStudentStatus();
	}

	private void showStudentStatus() {
		if (AppState.loggedInUser != null) {
			orgNameView.setText(AppState.loggedInUser.getOrgName());
		}
		// From here on, and in requestUserCard, loggedInUser is dereferenced directly, so this
		// screen needs a logged-in user.
		if ("4".equals(AppState.loggedInUser.getStatus())) {
			kmView.setText("您已经学到了科目二");
		} else if ("5".equals(AppState.loggedInUser.getStatus())) {
			kmView.setText("您已经学到了科目三");
		} else {
			// For any other status, kmView keeps its layout text and is only made visible.
			kmView.setVisibility(View.VISIBLE);
		}
		requestUserCard();
	}

	/**
	 * 初始化视图元素
	 */
	private void initViews() {
		// httpUtils is set here, so initViews must run before any request method.
		httpUtils = HttpClientUtils.getHttpUtils();
		shengYuList = new ArrayList<ShengYuModel>();
		myMessageButton.setOnClickListener(this);
		mySchoolButton.setOnClickListener(this);
		ptyyButton.setOnClickListener(this);
		pjjlButton.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我是学员");
		homeUpButton.setOnClickListener(this);
		homeUpButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 用户信息登录
	 */
	private void loginUserService() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The phone and UserName stored by SetPwdActivity.handleUserInfo come back here as "Phone"
		// and "PSD".
		paramsMap.put("Phone", username);
		paramsMap.put("PSD", password);
		String json = JsonUtils.jsonToStr(2, "3", paramsMap);
		httpUtils.volleyPost(userServiceUrl, json, 3000, responseHandler,
				"StudengActivity");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_message:
			Intent intent = new Intent(context, XueyuanxinxiActivity.class);
			startActivity(intent);
			break;
		case R.id.my_school:
			if (AppState.loggedInUser != null) {
				// The school request is skipped when OrgId is "" or "0". For example, an OrgId of
				// "12" sends a request with ID "12".
				if (!"".equals(AppState.loggedInUser.getOrgId())
						&& !"0".equals(AppState.loggedInUser.getOrgId())) {
					// A fresh model is made on each click, and handleSchoolInfo fills it when the
					// reply arrives.
					jiaXiao = new JiaXiaoModel();
					orgId = AppState.loggedInUser.getOrgId();
					requestSchoolInfo();
				}
			}
			break;
		case R.id.ptyy:
			username = StringUtils.readPreferences(context, "account",
					"username");
			password = StringUtils.readPreferences(context, "account",
					"password");
			userType = "1";
			loginUserService();
			break;
		case R.id.pjjl:
			// Only status "4" or "5" opens the evaluation screen; any other status gets the
			// explanatory toast.
			if ("4".equals(AppState.loggedInUser.getStatus())
					|| "5".equals(AppState.loggedInUser.getStatus())) {
				intent = new Intent(context, PingjiaActivity_Stu.class);
				startActivity(intent);
			} else {
				ToastUtil.showMessage(context, "只有学到科目二、科目三的学员，才可以操作评价教练功能");
			}
			break;
		case R.id.home_as_up:
			this.finish();
			break;
		}
	}

	/**
	 * 请求驾校信息
	 */
	private void requestSchoolInfo() {
		processDialog.showDialog("");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ID", orgId);
		String json = JsonUtils.jsonToStr(2,
				"5", paramsMap);
		httpUtils.volleyPost(orgServiceUrl, json,
				5000, responseHandler,
				"StudengActivity");
	}

	void handleSchoolInfo(JSONObject json) {

		try {
			// Only the first array element is read. An empty array makes getJSONObject(0) throw,
			// which is caught and printed and leaves jiaXiao unfilled.
			JSONArray jsonArr = (JSONArray) json.get("OrgInfo");
			Log.d("sssssssssssss", jsonArr.toString());
			int count = jsonArr.length();
			JSONObject obj = jsonArr.getJSONObject(0);
			jiaXiao.setName(obj.getString("Name"));
			jiaXiao.setLogoURL(obj.getString("logoURL"));
			jiaXiao.setContent(obj.getString("Content"));
			jiaXiao.setMoney(obj.getString("Money"));
			jiaXiao.setAddress(obj.getString("Address"));
			jiaXiao.setHots(obj.getString("Hots"));
			jiaXiao.setTeSe(obj.getString("TeSe"));
			jiaXiao.setRemark(obj.getString("Remark"));
			jiaXiao.setTel(obj.getString("Tel"));
			jiaXiao.setLongitude(obj.getString("longitude"));
			jiaXiao.setLatitude(obj.getString("latitude"));
			jiaXiao.setId(obj.getString("ID"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unused")
	double roundToTwoDecimals(String originalValue) {
		BigDecimal bd = new BigDecimal(originalValue);
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	final void requestUserCard() {
		processDialog.showDialog("");
		Map<String, String> paramsMap = new HashMap<String, String>();
		// mId holds the "ID" field parsed from the userInfo reply.
		paramsMap.put("SysRegID", AppState.loggedInUser.getmId());
		// 4学到科目二
		// 5学到科目三
		if (AppState.loggedInUser.getStatus().equals("4")) {
			paramsMap.put("Type", "2");
		}
		if (AppState.loggedInUser.getStatus().equals("5")) {
			paramsMap.put("Type", "3");
		}
		String json = JsonUtils.jsonToStr(2, "4", paramsMap);
		httpUtils.volleyPost(usercardUrl, json, 4000,
				responseHandler, "StudengActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This tag must match the spelling "StudengActivity" used by every post in this class.
		BasicApplication.getRequestInstance().cancelAll("StudengActivity");
	}
}

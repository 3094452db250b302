/*
 * Shows one driving-school student's record: basic details, then up to four subject sections
 * labelled km1 to km4. onCreate inflates the layout, injects the annotated views, and builds the
 * dialog helper and HTTP client. initParams then takes the OrgID and BMBiaoID either from the
 * launching intent or from the logged-in user, and requestStudentInfo posts them to the user
 * service. The response is routed to an XueyuanInfoHandler built with this activity.
 * parseStudentInfo turns response JSON into labelled text on the views and appends the same text
 * to summaryBuffer. Requests are tagged with the class name so that onDestroy can cancel any that
 * are still pending.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import inject.ViewInject;
import app.state.AppState;

import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanxinxiActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Endpoint for the student-info request posted in requestStudentInfo.
	 */
	private static final String userServiceUrl = "http://api.drivingschool.example:9002/app/UserService/";
	@ViewInject(id=R.id.home_as_up)
	private Button backButton;
	@ViewInject(id=R.id.title)
	private TextView titleText;
	@ViewInject(id=R.id.jiaoxiao_text)
	private TextView schoolText;
	@ViewInject(id=R.id.xingming_text)
	private TextView nameText;
	@ViewInject(id=R.id.shenfenzheng_text)
	private TextView idCardText;
	@ViewInject(id=R.id.shoujihao_text)
	private TextView phoneText;
	@ViewInject(id=R.id.baomingshijian_text)
	private TextView enrollTimeText;
	@ViewInject(id=R.id.jiaofeishijian_text)
	private TextView paymentTimeText;
	@ViewInject(id=R.id.share)
	private Button shareButton;
	@ViewInject(id=R.id.xuexizhuangtai_text)
	private TextView studyStatusText;
	@ViewInject(id=R.id.mokaotong1_text)
	private TextView mockExamPass1Text;
	@ViewInject(id=R.id.chengji11_text)
	private TextView score11Text;
	@ViewInject(id=R.id.chengji12_text)
	private TextView score12Text;
	@ViewInject(id=R.id.chengji13_text)
	private TextView score13Text;
	@ViewInject(id=R.id.kaoshishijian11_text)
	private TextView examTime11Text;
	@ViewInject(id=R.id.didian1_text)
	private TextView location1Text;
	@ViewInject(id=R.id.chengji1_text)
	private TextView score1Text;
	@ViewInject(id=R.id.anpaishijian2_text)
	private TextView arrangeTime2Text;
	@ViewInject(id=R.id.jiaolianming2_text)
	private TextView coachName2Text;
	@ViewInject(id=R.id.jiaolianshouji2_text)
	private TextView coachPhone2Text;
	@ViewInject(id=R.id.chepaihao2_text)
	private TextView plateNo2Text;
	@ViewInject(id=R.id.xunlianchangdi2_text)
	private TextView trainingSite2Text;
	@ViewInject(id=R.id.tongguoshijian2_text)
	private TextView passTime2Text;
	@ViewInject(id=R.id.didian2_text)
	private TextView location2Text;
	@ViewInject(id =R.id.chengji2_text)
	private TextView score2Text;
	@ViewInject(id = R.id.anpaishijian3_text)
	private TextView arrangeTime3Text;
	@ViewInject(id = R.id.jiaolianming3_text)
	private TextView coachName3Text;
	@ViewInject(id = R.id.jiaolianshouji3_text)
	private TextView coachPhone3Text;
	@ViewInject(id = R.id.xunlianchangdi3_text)
	private TextView trainingSite3Value;
	@ViewInject(id = R.id.chepaihao3_text)
	private TextView trainingSite3Text;
	@ViewInject(id = R.id.tongguoshijian3_text)
	private TextView passTime3Text;
	@ViewInject(id = R.id.didian3_text)
	private TextView location3Text;
	@ViewInject(id = R.id.chengji3_text)
	private TextView score3Text;
	
	@ViewInject(id = R.id.mokaotong4_text)
	private TextView mockExamPass4Text;
	@ViewInject(id = R.id.kaoshichengji41_text)
	private TextView examScore41Text;
	@ViewInject(id = R.id.kaoshichengji42_text)
	private TextView examScore42Text;
	@ViewInject(id = R.id.kaoshichengji43_text)
	private TextView examScore43Text;
	@ViewInject(id = R.id.kaoshishijian4_text)
	private TextView examTime4Text;
	@ViewInject(id = R.id.didian4_text)
	private TextView location4Text;
	@ViewInject(id = R.id.chengji4_text)
	private TextView score4Text;
	
	
	/**
	 * Accumulates the labelled strings written to the views, each followed by a space. Nothing
	 * shown here resets it, so the text from each successful parse is added after any earlier
	 * text.
	 */
	private StringBuffer summaryBuffer = new StringBuffer();
	
	private ProgressDialog progressDialog;
	ProcessDialogUtil processDialog;
	Context context;
	/**
	 * Both start empty and are replaced in initParams before the request body is built from them.
	 */
	private String orgId = "";
	private String enrollId="";
	private HttpClientUtils httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueyuanxinxi);
		context = this;
		// Injection runs after setContentView and before initViews, which uses the injected
		// fields; moving initViews above this line would dereference fields that are not yet set.
		inject.ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(context);
		httpClient = HttpClientUtils.getHttpUtils();
		initViews();
		// initParams comes last because it immediately calls requestStudentInfo, which needs
		// processDialog and httpClient assigned above.
		initParams();
	}
	
	private void initParams(){
		
		// "0" means the logged-in user's own record; otherwise the IDs come from the intent
		if(!AppState.currentUserId.equals("0"))
		{			
			Intent intent = this.getIntent();
			Bundle bundle =  intent.getExtras();
			
			// In this branch the launching intent must carry extras with the OrgID and BMBiaoID
			// keys. getExtras returns null when no extras were put, and this line would then
			// throw.
			orgId = bundle.getString("OrgID");
			enrollId = bundle.getString("BMBiaoID");
		}
		
		else
		{
			// In this branch AppState.loggedInUser must be non-null.
			orgId =  AppState.loggedInUser.getOrgId();
			enrollId =AppState.loggedInUser.getBmBiaoId();
		}
		
		
		// The request is sent once per onCreate, with whichever pair of IDs was chosen above.
		requestStudentInfo();
	}
	
	private void initViews(){
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("学员信息");
		
		shareButton.setOnClickListener(this);
	}
	
	/**
	 * The handler is created at field initialisation, before onCreate runs, so it already exists
	 * when requestStudentInfo passes it to the HTTP client.
	 */
	private Handler handler = new XueyuanInfoHandler(this);
	
	/**
	 * Expects an object with a "data" object holding the arrays "xuyuan", "km1", "km2", "km3" and
	 * "km4". getJSONObject, getJSONArray and getString throw JSONException when a key is absent,
	 * so one missing key stops the filling of every view after it.
	 */
	protected void parseStudentInfo(String result) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(result);
		JSONObject dataObject = jsonObject.getJSONObject("data");
		JSONArray xueyuanArray  = dataObject.getJSONArray("xuyuan");
		// An empty student array shows a toast and returns before any view or subject section is
		// touched.
		if(xueyuanArray.length() == 0){
			ToastUtil.showMessage(context, "学员信息为空");
			return;
		}
		// Only the first student in the array is used; any further entries are ignored.
		JSONObject xueyuanObject = xueyuanArray.getJSONObject(0);
		
		// The school name comes from the coach when no user is logged in, and otherwise from the
		// logged-in user.
		schoolText.setText(AppState.loggedInUser == null ?  AppState.coach.getJxOrgName() : AppState.loggedInUser.getOrgName());
		nameText.setText("姓名："+xueyuanObject.getString("Name"));
		idCardText.setText("身份证："+xueyuanObject.getString("Card"));
		// Viewing another record takes the phone from the response; viewing one's own record uses
		// the stored user's phone.
		if(!AppState.currentUserId.equals("0"))
		{
			phoneText.setText("手机号："+xueyuanObject.getString("phone"));
		}
		else
		{
			phoneText.setText("手机号："+AppState.loggedInUser.getPhone());
		}
		
		enrollTimeText.setText("报名时间："+xueyuanObject.getString("BMDT"));
		paymentTimeText.setText("缴费时间："+xueyuanObject.getString("JFDT"));
		studyStatusText.setText("学习状态："+xueyuanObject.getString("StatusName"));
		
		// The buffer gets the displayed text, label included. For example, a Name of "A" sets
		// nameText to "姓名：A" and adds "姓名：A " to the buffer.
		summaryBuffer.append(nameText.getText().toString()).append(" ");
		
		JSONArray kms1Array = dataObject.getJSONArray("km1");
		// Each subject section is filled only when its array is non-empty, and only from its first
		// element; an empty array leaves that section's views as the layout defines them.
		if(kms1Array.length() > 0){
			JSONObject km1Object = kms1Array.getJSONObject(0);
			mockExamPass1Text.setText("模考通过时间1："+km1Object.getString("MKDT"));
			score11Text.setText("成绩1："+km1Object.getString("Score1"));
			score12Text.setText("成绩2："+km1Object.getString("Score2"));
			score13Text.setText("成绩3："+km1Object.getString("Score3"));
			examTime11Text.setText("考试时间："+km1Object.getString("KSDT"));
			location1Text.setText("地点："+km1Object.getString("KSAddress"));
			score1Text.setText("成绩："+km1Object.getString("KSScore"));
			
			summaryBuffer.append(mockExamPass1Text.getText().toString()).append(" ");
			summaryBuffer.append(score11Text.getText().toString()).append(" ");
			summaryBuffer.append(score12Text.getText().toString()).append(" ");
			summaryBuffer.append(score13Text.getText().toString()).append(" ");
			summaryBuffer.append(examTime11Text.getText().toString()).append(" ");
			summaryBuffer.append(location1Text.getText().toString()).append(" ");
			summaryBuffer.append(score1Text.getText().toString()).append(" ");
		}
		
		JSONArray kms2Array = dataObject.getJSONArray("km2");
		if(kms2Array.length() > 0){
			JSONObject km2Object = kms2Array.getJSONObject(0);
			arrangeTime2Text.setText("安排时间："+km2Object.getString("APDT"));
			coachName2Text.setText("教练名："+km2Object.getString("JiaoLianName"));
			coachPhone2Text.setText("教练手机号："+km2Object.getString("JiaoLianMobile"));
			plateNo2Text.setText("车牌号："+km2Object.getString("CarNo"));
			trainingSite2Text.setText("训练场地："+km2Object.getString("XuLianDi"));
			passTime2Text.setText("通过时间："+km2Object.getString("TGDT"));
			location2Text.setText("地点："+km2Object.getString("TGAddress"));
			score2Text.setText("成绩："+km2Object.getString("Score"));
			
			summaryBuffer.append(arrangeTime2Text.getText().toString()).append(" ");
			summaryBuffer.append(coachName2Text.getText().toString()).append(" ");
			summaryBuffer.append(trainingSite2Text.getText().toString()).append(" ");
			summaryBuffer.append(passTime2Text.getText().toString()).append(" ");
			summaryBuffer.append(location2Text.getText().toString()).append(" ");
			summaryBuffer.append(score2Text.getText().toString()).append(" ");
		}
		
		JSONArray kms3Array = dataObject.getJSONArray("km3");
		
		if(kms3Array.length() > 0){
			JSONObject km3Object = kms3Array.getJSONObject(0);
			arrangeTime3Text.setText("安排时间："+km3Object.getString("APDT"));
			coachName3Text.setText("教练名："+km3Object.getString("JiaoLianName"));
			coachPhone3Text.setText("教练手机号："+km3Object.getString("JiaoLianMobile"));
			// trainingSite3Text receives the plate number and trainingSite3Value the training
			// site, matching the chepaihao3 and xunlianchangdi3 ids they are injected from.
			trainingSite3Text.setText("车牌号："+km3Object.getString("CarNo"));
			trainingSite3Value.setText("训练场地："+km3Object.getString("XuLianDi"));
			passTime3Text.setText("通过时间："+km3Object.getString("TGDT"));
			location3Text.setText("地点："+km3Object.getString("TGAddress"));
			score3Text.setText("成绩："+km3Object.getString("Score"));
			
			summaryBuffer.append(arrangeTime3Text.getText().toString()).append(" ");
			summaryBuffer.append(coachName3Text.getText().toString()).append(" ");
			summaryBuffer.append(trainingSite3Value.getText().toString()).append(" ");
			summaryBuffer.append(passTime3Text.getText().toString()).append(" ");
			summaryBuffer.append(location3Text.getText().toString()).append(" ");
			summaryBuffer.append(score3Text.getText().toString()).append(" ");
		}
		
		JSONArray kms4Array = dataObject.getJSONArray("km4");
		
		if(kms4Array.length() > 0){
			JSONObject km4Object = kms4Array.getJSONObject(0);
			mockExamPass4Text.setText("模考通过时间4："+km4Object.getString("MKDT"));
			examScore41Text.setText("考试成绩："+km4Object.getString("Score1"));
			examScore42Text.setText("考试成绩："+km4Object.getString("Score2"));
			examScore43Text.setText("考试成绩："+km4Object.getString("Score3"));
			examTime4Text.setText("考试时间："+km4Object.getString("KSDT"));
			location4Text.setText("地点："+km4Object.getString("KSAddress"));
			score4Text.setText("成绩："+km4Object.getString("KSScore"));
			
			
			summaryBuffer.append(mockExamPass4Text.getText().toString()).append(" ");
			summaryBuffer.append(examScore41Text.getText().toString()).append(" ");
			summaryBuffer.append(examScore42Text.getText().toString()).append(" ");
			summaryBuffer.append(examScore43Text.getText().toString()).append(" ");
			summaryBuffer.append(examTime4Text.getText().toString()).append(" ");
			summaryBuffer.append(location4Text.getText().toString()).append(" ");
			summaryBuffer.append(score4Text.getText().toString()).append(" ");
		}
	}
	
	private void requestStudentInfo(){
		processDialog.showDialog("...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("OrgID", orgId);
		params.put("BMBiaoID", enrollId);
		// The map keys match the extras keys read in initParams.
		String json = JsonUtils.jsonToStr(2, "4", params);
		// The tag "XueyuanxinxiActivity" must match the one passed to cancelAll in onDestroy, or
		// pending requests are not cancelled.
		httpClient.volleyPost(userServiceUrl, json, 4000, handler, "XueyuanxinxiActivity");
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a case here; it finishes the activity, and other clicked views
		// do nothing.
		switch(v.getId()){
		case R.id.home_as_up:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still queued under this class's tag, so their responses are not handled
		// for a destroyed activity.
		BasicApplication.getRequestInstance().cancelAll("XueyuanxinxiActivity");
	}

}

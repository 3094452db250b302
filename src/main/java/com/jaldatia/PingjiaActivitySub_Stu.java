/*
 * Lets a logged-in student rate a coach. The org, coach and car details come from the launching
 * Intent, and the submit button posts them with the remark through volleyPost under this class's
 * name as tag. onDestroy cancels every request carrying that tag. The rating bar and radio group
 * listeners are separate classes that receive this activity.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import inject.ViewInjector;
import inject.ViewInject;
import app.state.AppState;

public class PingjiaActivitySub_Stu extends BaseActivity implements View.OnClickListener {

	private static final String SERVICE_URL = "http://api.drivingschool.example:9002/app/PingJiaService/";
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button upButton;
	@ViewInject(id = R.id.submitBtn)
	private Button submitButton;
	@ViewInject(id = R.id.ratingBar)
	private RatingBar ratingBar;
	@ViewInject(id = R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(id = R.id.remarkEdit)
	private EditText  remarkEdit;
	Context context;
	ProcessDialogUtil dialogUtil;
	private ProgressDialog progressDialog;
	private String orgId;
	private String jiaoLianId;
	private String jiaoLianName;
	private String jiaoLianMobile;
	private String carNo;
	private String remark;
	private HttpClientUtils httpClient;
	/**
	 * Sent as PingJiaType_1 and PingJiaType_2. They start as "5星" and "否", are not private, and
	 * are sent with whatever values they hold at submit time.
	 */
	String NO_VALUE = "否", FIVE_STAR_VALUE = "5星";
	private Handler handler = new PingjiaActivitySubHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia_sub_stu);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		dialogUtil = new ProcessDialogUtil(context);
		// Must run after setContentView so the annotated views resolve, and before initExtras,
		// which uses titleView and upButton.
		ViewInjector.inject(this);
		initExtras();
		bindListeners();
	}
	
	/**
	 * 提交评价
	 */
	private void submitEvaluation(){
		Map<String, String> map = new HashMap<String,String>();
		map.put("OrgID", orgId);
		map.put("JiaoLianID", jiaoLianId);
		map.put("JiaoLianName", jiaoLianName);
		map.put("JiaoLianMobile", jiaoLianMobile); 
		map.put("PingJiaType_1", FIVE_STAR_VALUE);
		map.put("PingJiaType_2", NO_VALUE);
		map.put("remark", remark);
		map.put("CarNo", carNo);
		// Requires a logged-in user; the student's id and name identify who rated.
		map.put("SysRegID", AppState.loggedInUser.getmId());
		map.put("PingJiaName", AppState.loggedInUser.getName());
		String requestMsg = JsonUtils.jsonToStr(2, "1", map);
		// Tagged with the same string that onDestroy passes to cancelAll.
		httpClient.volleyPost(SERVICE_URL, requestMsg, 10001, handler,"PingjiaActivitySub_Stu");
	}
	
	private void initExtras() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("评价教练");
		upButton.setVisibility(View.VISIBLE);
		upButton.setOnClickListener(this);
		Intent intent = getIntent();

		// Any missing extra is null and is put into the request map as null.
		orgId = intent.getStringExtra("OrgID");
		jiaoLianId = intent.getStringExtra("JiaoLianID");
		jiaoLianName = intent.getStringExtra("JiaoLianName");
		jiaoLianMobile = intent.getStringExtra("JiaoLianMobile");
		carNo = intent.getStringExtra("CarNo");
	}
	
	@Override
	 protected void onDestroy() {		
		super.onDestroy();
		// Cancels pending requests tagged with this class name, so no reply is handled after the
		// screen is gone.
		BasicApplication.getRequestInstance().cancelAll("PingjiaActivitySub_Stu");  //取消发送的请求
	}
	
	private void bindListeners() {
		ratingBar.setOnRatingBarChangeListener(new PingjiaRatingListener(
				PingjiaActivitySub_Stu.this));
		radioGroup.setOnCheckedChangeListener(new PingjiaCheckedListener(
				PingjiaActivitySub_Stu.this));
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.submitBtn:
			// The remark is read at click time, so later edits after submitting are not sent.
			remark = remarkEdit.getText().toString();
			dialogUtil.showDialog("");
			submitEvaluation();
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}
}

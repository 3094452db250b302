/*
 * Collects a feedback message and a contact detail and requires both to be non-empty after
 * trimming. It posts them to the feedback service, adding the user id when someone is logged in.
 * The response is routed to a FeedbackResultHandler built with this activity, and pending requests
 * are cancelled by tag in onDestroy.
 */
package com.jaldatia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import inject.ViewInjector;
import inject.ViewInject;
import app.state.AppState;

import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

public class YijianfankuiActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(id=R.id.home_as_up)
	private Button backButton;
	@ViewInject(id=R.id.title)
	private TextView titleText;
	@ViewInject(id=R.id.submit_button)
	private Button submitButton;
	@ViewInject(id=R.id.feedback_content_edit)
	private EditText contentEdit;
	@ViewInject(id=R.id.feedback_contact_edit)
	private EditText contactEdit;
	
	private HttpClientUtils httpClient;
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijianfankui);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		ViewInjector.inject(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("意见反馈");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Both are set from the input fields in onClick just before submitFeedback reads them.
	 */
	private String content;
	private String contact;
	private static final String feedbackUrl = "http://api.drivingschool.example:9002/App/FeedbackService/";
	private void submitFeedback(){
		Map<String, String> params = new HashMap<String, String>();
		// The userid key is left out entirely when no user is logged in.
		if(AppState.loggedInUser != null){
			params.put("userid", AppState.loggedInUser.getmId());
		}
		params.put("content", content);
		params.put("relation", contact);
		String json = JsonUtils.jsonToStr(2, "1", params);
		// The tag must match the one passed to cancelAll in onDestroy, or a pending post is not
		// cancelled.
		httpClient.volleyPost(feedbackUrl, json, 1000, handler, "YijianfankuiActivity");
	}
	
	private Handler handler = new FeedbackResultHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BasicApplication.getRequestInstance().cancelAll("YijianfankuiActivity");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.submit_button:
			// Trimming makes whitespace-only input count as empty, so such input is rejected by
			// the checks below.
			content = contentEdit.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			if("".equals(content)){
				ToastUtil.showMessage(context, "反馈内容不能为空!");
				return;
			}
			if("".equals(contact)){
				ToastUtil.showMessage(context, "联系方式不能为空!");
				return;
			}
			submitFeedback();
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}
}

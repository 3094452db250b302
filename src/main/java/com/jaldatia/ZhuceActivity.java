/*
 * Drives phone-number registration: the user requests a verification code, waits out a resend
 * countdown, then submits phone, code and password. Both requests use HttpClientUtils.volleyPost
 * with the shared requestHandler and the tag "ZhuceActivity", which onDestroy uses to cancel
 * pending ones. An SmsObserver on the SMS provider calls autoFillSmsCode on each change. That
 * copies a six-character code from a recent message into the code field. ResendCountdownTimer
 * keeps the get-code button disabled and shows the remaining seconds until onFinish enables it
 * again.
 */
package com.jaldatia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.jaldatia.utils.AdvancedCountdownTimer;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import inject.ViewInject;
import inject.ViewInjector;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class ZhuceActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.mobileNumber)
    EditText mobileNumberInput;
	@ViewInject(R.id.code)
	private EditText codeInput;
	@ViewInject(R.id.password)
	private EditText passwordInput;

    private EditText spareInput;

    @ViewInject(R.id.title)
	private TextView titleView;
	
    @ViewInject(R.id.home_as_up)
    private Button homeUpButton;

	/**
	 * 上下文
	 */
	Context activityContext;

    ProcessDialogUtil progressDialog;

	@ViewInject(R.id.getcode)
	/*验证码操作*/
			Button codeButton;
	@ViewInject(R.id.submit)
    private Button submitButton;

    private String sendStatus="0";

    /*标记正在发送验证码*/
    boolean codeCountingDown = false;

    //默认60s重新获取验证码时间
	private int countdownMillis = 60000;

	/**
	 * Root of the SMS content provider, observed from onCreate and queried by autoFillSmsCode.
	 */
	private Uri smsUri = Uri.parse("content://sms/");
	//自动填入验证码
	private SmsObserver smsObserver;
	//倒计时工具
	private ResendCountdownTimer countdownTimer;

	private HttpClientUtils httpUtils;

	private static final int REQUEST_SEND_CODE = 1001;
	private static final int REQUEST_REGISTER = 1002;

	private final static String USER_SERVICE_URL = "http://www.app-server.example:9002/app/UserService/";

    /**
     * Receives the replies of both requests; the two calls differ in body and in the int argument
     * (3 for the code, 1000 for registration).
     */
    private Handler requestHandler = new RegisterHandler(this);

	private final TagAliasCallback tagAliasCallback = new ZhuceTagAliasCallback(this);

	final Handler uiHandler = new ZhuceMessageHandler(this);

	private TextWatcher phoneTextWatcher = new ZhucePhoneTextWatcher(this);

    /**
     * Given to SmsObserver so its onChange callbacks are delivered through this handler.
     */
    public Handler smsHandler=new ZhuceSmsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhuce);

		activityContext = this;
		// Fills the @ViewInject fields; every view used below is read only after this call.
		ViewInjector.inject(this);

		httpUtils = HttpClientUtils.getHttpUtils();

        smsObserver = new SmsObserver(this,smsHandler);
        // notifyForDescendants is true, so a change to any message under the SMS root triggers the
        // observer; onDestroy unregisters it.
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);

        progressDialog = new ProcessDialogUtil(activityContext);

	    titleView.setVisibility(View.VISIBLE);
	    titleView.setText("账号注册");

	    homeUpButton.setVisibility(View.VISIBLE);
	     
	    homeUpButton.setOnClickListener(this);

        // The get-code button starts grey and unclickable, the same styling the countdown
        // reapplies.
        codeButton.setBackgroundResource(R.drawable.shape_gray_bg);
        codeButton.setClickable(false);
        codeButton.setTextColor(getResources().getColor(R.color.text_color));

		mobileNumberInput.addTextChangedListener(phoneTextWatcher);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

	/**
	 * 清空输入框
	 */
    final void clearInputs() {
        mobileNumberInput.setText("");
        codeInput.setText("");
        passwordInput.setText("");
    }

    /**
     * Sends only the trimmed phone number; JsonUtils builds the body with the arguments 2 and "1",
     * where registration passes "2".
     */
    private void sendVerifyCode() {
        Map<String,String> myParams=new HashMap<String, String>();
        myParams.put("phone",mobileNumberInput.getText().toString().trim());
        String bodyStr= JsonUtils.jsonToStr(2, "1", myParams);
        httpUtils.volleyPost(USER_SERVICE_URL, bodyStr, 3, requestHandler, "ZhuceActivity");
    }

    private void submitRegister() {
        Map<String,String> myParams=new HashMap<String, String>();
        myParams.put("phone",mobileNumberInput.getText().toString().trim());
        myParams.put("RndCode",codeInput.getText().toString().trim());
        myParams.put("password",passwordInput.getText().toString().trim());
        String bodyStr= JsonUtils.jsonToStr(2, "2", myParams);
        httpUtils.volleyPost(USER_SERVICE_URL, bodyStr, 1000, requestHandler, "ZhuceActivity");
    }

	@Override
	public void onClick(View v) {

	    switch (v.getId()) {
	    case R.id.getcode:
	        if (TextUtils.isEmpty(mobileNumberInput.getText().toString())) {
	            Toast.makeText(activityContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
	            mobileNumberInput.setFocusable(true);
	        } else {
	            // Accepts exactly eleven digits: a 1, then 3, 5 or 8, then nine more.
	            // "13812345678" passes and "12812345678" fails on its second digit. The untrimmed
	            // text is checked, so surrounding spaces fail here.
	            if (!mobileNumberInput.getText().toString()
	                    .matches("[1][358]\\d{9}")) {
	                Toast.makeText(activityContext, "请输入合法的手机号码", Toast.LENGTH_SHORT).show();
	                mobileNumberInput.setText("");
	            } else {

					// Each valid click creates a new 60 s timer ticking every 1000 ms. The button
					// is disabled before the request is sent, so a second tap cannot start another
					// countdown.
					countdownTimer = new ResendCountdownTimer(countdownMillis, 1000);
					countdownTimer.start();
					codeCountingDown = true;

	                codeButton.setBackgroundResource(R.drawable.shape_gray_bg);
	                codeButton.setClickable(false);
	                codeButton.setTextColor(getResources().getColor(R.color.text_color));

	                progressDialog.showDialog("正在发送验证码...");
					sendVerifyCode();
	            }

	        }
	        break;
        case R.id.submit:
            // Checks run in the order phone, code, password and stop at the first empty one; the
            // phone format is not checked again here.
            if (TextUtils.isEmpty(mobileNumberInput.getText().toString())) {
                Toast.makeText(activityContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                mobileNumberInput.setFocusable(true);
            } else {
                if(TextUtils.isEmpty(codeInput.getText().toString())){
                    Toast.makeText(activityContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    if(TextUtils.isEmpty(passwordInput.getText().toString())){
                        Toast.makeText(activityContext, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }else{
                        progressDialog.showDialog("注册中...");
						submitRegister();
                    }
                }

            }

            break;
        case R.id.home_as_up:
            ZhuceActivity.this.finish();
            break;

		}
	}

	//自动获取短信验证码
	public void autoFillSmsCode(){
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] {"body", "address", "person"};
		// Only messages from the last ten minutes (10 × 60 × 1000 = 600000 ms) are queried, newest
		// first, and only the first row is read.
		String where = " date >  "  + (System.currentTimeMillis() - 10 * 60 * 1000);
		Cursor cur = cr.query(smsUri, projection, where, null, "date desc");

		if (null == cur)
			return;

		if (cur.moveToNext()) {
			cur.getString(cur.getColumnIndex("address"));
			cur.getString(cur.getColumnIndex("person"));
			String body = cur.getString(cur.getColumnIndex("body"));

			// Finds the first run of six letters or digits anywhere in the body, and the substring
			// keeps exactly those six. In "code 482913 ..." the match is "482913", but a longer
			// word earlier in the text would match first.
			Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");// 规则
			Matcher matcher = pattern.matcher(body);
			if (matcher.find()){
				String code = matcher.group().substring(0, 6);//截取六位验证码
				// The code is filled in only when the body contains a fixed marker phrase.
				if(body.contains("我的爱车"))
					codeInput.setText(code);
			}
		}
		cur.close();
	}

	protected void showToast(String content){
		Toast.makeText(activityContext, content, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged "ZhuceActivity", removes the observer added in onCreate and
		// stops the timer; countdownTimer is null until the first valid get-code click.
		BasicApplication.getRequestInstance().cancelAll("ZhuceActivity");
		getContentResolver().unregisterContentObserver(smsObserver);
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	/**
	 * The context argument is not kept; only the handler reaches ContentObserver, which delivers
	 * onChange through it.
	 */
	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			autoFillSmsCode();
		}
	}



	class ResendCountdownTimer extends AdvancedCountdownTimer {

		public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing the flag and restoring the style and clickability lets the user request a
			// new code.
			codeCountingDown = false;

			codeButton.setBackgroundResource(R.drawable.login_button_style);
			codeButton.setClickable(true);
			codeButton.setTextColor(getResources().getColor(R.color.white));
			codeButton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {

			String min;
			String sec;

			// Only seconds reach the label. With 45300 ms left, millis is 45, h and m are 0 and s
			// is 45, so the button reads "45秒后重试".
			long millis = millisUntilFinished / 1000;
			long h = millis / 3600;
			long m = (millis - h * 3600) / 60;

			long s = millis - h * 3600 - m * 60;
			if (m < 10)
				min = "0" + m;
			else
				min = m + "";

			if (s < 10)
				sec = "0" + s;
			else
				sec = s + "";

			codeButton.setText(sec+"秒"+"后重试");

		}
	}
}

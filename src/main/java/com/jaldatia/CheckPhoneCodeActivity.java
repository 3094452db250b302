/*
 * Verifies a phone number by SMS code. onCreate binds the annotated views, starts watching the SMS
 * store and pre-fills the number that the telephony service reports. Tapping "get code" checks the
 * number's format, locks the button behind a 60-second countdown and posts a code request. When a
 * new SMS arrives, readSmsCode copies a six-character code from the newest message into the code
 * field. Submit copies the trimmed inputs into phone and code, and submitCode posts them. Both
 * posts report to responseHandler under one tag, and onDestroy removes the observer, timer and
 * pending requests.
 */
package com.jaldatia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import inject.ViewInject;
import app.state.AppState;
import inject.ViewInjector;

import com.jaldatia.utils.AdvancedCountdownTimer;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class CheckPhoneCodeActivity extends BaseActivity implements
	View.OnClickListener {

    /**
     * Code requests go to userServiceUrl and code submissions go to regCodeUrl; both bodies are
     * built by JsonUtils.jsonToStr.
     */
    private static final String userServiceUrl = "http://www.carapp.example:9002/app/UserService/";
    private static final String regCodeUrl = "http://www.carapp.example:9003//app/SysRegYZM";

    /**
     * Sixty seconds, ticked every 1000 ms, so the button label changes about once per second.
     */
    private int countdownMillis = 60 * 1000;

	Context context;
	
	private HttpClientUtils httpClient;

	/**
	 * Set true in startCountdown and back to false in CodeCountdownTimer.onFinish.
	 */
	boolean countingDown = false;
	
	private CodeCountdownTimer countdownTimer;
	
	@ViewInject(id = R.id.title)//标题
	private TextView titleView;
	
	@ViewInject(id = R.id.home_as_up)//回退
	private Button homeUpButton;
	
	@ViewInject(id = R.id.mobileNumber)
	EditText mobileNumberEdit;

	@ViewInject(id = R.id.getcode)//获取验证码
	Button getCodeButton;
	
	@ViewInject(id = R.id.code)//验证码
	private EditText codeEdit;
	
	@ViewInject(id = R.id.submit)//提交
	Button submitButton;

	// observer, used for reading recieved sms code
	private SmsObserver smsObserver;
	
	/**
	 * Registered with notifyForDescendants true, so changes under sub-paths of this URI also call
	 * the observer.
	 */
	private Uri smsUri = Uri.parse("content://sms/");

	/**
	 * Filled only by readInput and read by submitCode; both start empty.
	 */
	private String phone = "";
	private String code = "";
	
	private TextWatcher phoneWatcher = new CheckPhoneNumberTextWatcher(this);
	
	private TextWatcher codeWatcher = new CheckPhoneCodeTextWatcher(this);

	/**
	 * Passed to SmsObserver, whose onChange callbacks are delivered through this handler.
	 */
	public Handler handler = new CheckPhoneCodeSmsHandler(this);
	
	ProcessDialogUtil progressDialog;
	/**
	 * Shared by the code request (1001) and the code submission (400001), which pass different
	 * numbers with the same handler.
	 */
	private Handler responseHandler = new CheckPhoneCodeResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_findpassword1);
	context = CheckPhoneCodeActivity.this;
	httpClient = HttpClientUtils.getHttpUtils();
	// Injection has to come before initViews and fillPhoneNumber, which dereference the injected
	// views.
	ViewInjector.inject(this);
	progressDialog = new ProcessDialogUtil(context);

	// register SMS content observer
	smsObserver = new SmsObserver(this,handler);
	// Paired with the unregister call in onDestroy; each reported change runs readSmsCode.
	getContentResolver().registerContentObserver(smsUri, true, smsObserver);

	AppState.activeActivities.add(this);
	
	initViews();
	fillPhoneNumber();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Stops SMS callbacks and countdown ticks that would otherwise touch views of a destroyed
	// activity.
	getContentResolver().unregisterContentObserver(smsObserver);
	if (countdownTimer != null) {
	    countdownTimer.cancel();
	}
	// Uses the same tag string passed to both volleyPost calls, so both kinds of pending request
	// are cancelled.
	BasicApplication.getRequestInstance().cancelAll("CheckPhoneCodeActivity");
    }

    private void initViews(){
	getCodeButton.setOnClickListener(this);
	titleView.setVisibility(View.VISIBLE);
	homeUpButton.setVisibility(View.VISIBLE);
    	titleView.setText(R.string.check_phone);
    	homeUpButton.setOnClickListener(this);
    	
    	// Both buttons start grey and unclickable. In this class only CodeCountdownTimer.onFinish
    	// makes getCodeButton clickable again.
    	getCodeButton.setBackgroundResource(R.drawable.shape_gray_bg);
	getCodeButton.setClickable(false);
	getCodeButton.setTextColor(getResources().getColor(R.color.text_color));
	mobileNumberEdit.addTextChangedListener(phoneWatcher);
	
	codeEdit.addTextChangedListener(codeWatcher);
	submitButton.setBackgroundResource(R.drawable.shape_gray_bg);
	submitButton.setClickable(false);
	submitButton.setTextColor(getResources().getColor(R.color.text_color));
	submitButton.setOnClickListener(this);
    }
    
    private void fillPhoneNumber(){
	// The number can be null or empty when the SIM does not store it; the user then types it.
	String phone = getLocalPhoneNumber();
	mobileNumberEdit.setText(phone);
    }
    
    /**
     * 
     * @description 处理点击事件
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.getcode:
	    startCountdown();
	    break;
	case R.id.submit:
	    // readInput overwrites phone and code only when both fields are non-empty; otherwise it
	    // shows a toast and the previous values stay.
	    readInput();
	    submitCode();
	    break;
	case R.id.home_as_up:
	    finish();
	    break;
	default:
	    break;
	}
    }

    /**
     * @description validate phone number, and verification code
     */
    private void readInput(){
	// The phone field is checked first, so with both fields empty only the phone toast appears.
	if (TextUtils.isEmpty(mobileNumberEdit.getText().toString().trim())) {
	    ToastUtil.showMessage(context, "手机号码不能为空");
	} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
	    ToastUtil.showMessage(context, "验证码不能为空");
	} else {
	    phone = mobileNumberEdit.getText().toString().trim();
	    code = codeEdit.getText().toString().trim();
	}
    }

    // 提交验证码
    private void submitCode() {
	Map<String, String> requestData = new HashMap<String, String>();
	requestData.put("phone", phone);
	requestData.put("RndCode", code);
	// The request body carries the keys "phone" and "RndCode".
	String json = JsonUtils.jsonToStr(2, "4", requestData);
	httpClient.volleyPost(regCodeUrl, json, 400001, responseHandler,
		"CheckPhoneCodeActivity");
	progressDialog.showDialog("验证中...");
    }

    /**
     * extend AdvancedCountdownTimer to Customize your countdown timer
     */
    class CodeCountdownTimer extends AdvancedCountdownTimer{

	public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}
	
	@Override
	public void onFinish() {
	    countingDown = false;
	    getCodeButton.setBackgroundResource(R.drawable.login_button_style);
	    getCodeButton.setClickable(true);
	    getCodeButton.setTextColor(getResources().getColor(R.color.white));
	    getCodeButton.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished, int percent) {
	    // Worked example: 45300 ms gives 0 hours, 0 minutes and 45 seconds, so the label reads
	    // "45秒后重试". 9000 ms pads to "09". Only the seconds reach the label.
	    long hours = (millisUntilFinished) / 1000 / 3600;
	    long minutes = ((millisUntilFinished) / 1000 - hours * 3600) / 60;
	    long seconds = (millisUntilFinished) / 1000 - hours * 3600 - minutes * 60;
	    String strMin = null;
	    String strSec = null;
	    if (minutes < 10) {
		strMin = "0" + minutes;
	    } else {
		strMin = minutes + "";
	    }
	    if (seconds < 10) {
		strSec = "0" + seconds;
	    } else {
		strSec = seconds + "";
	    }
	    getCodeButton.setText(strSec+"秒"+"后重试");
	}
    }
    
    /**
     * @description Start countdown
     */
    private void startCountdown() {
	// Checks the untrimmed text, so a field holding only spaces passes this test and then fails
	// the regex below.
	if(TextUtils.isEmpty(mobileNumberEdit.getText().toString())){
	    ToastUtil.showMessage(context, "手机号码不能为空");
	    mobileNumberEdit.setFocusable(true);
	}else{
	    // Requires 11 digits: a 1, then 3, 5 or 8, then nine more. "13812345678" passes;
	    // "12345678901" fails on its second digit and the field is cleared.
	    if(!mobileNumberEdit.getText().toString().matches("[1][358]\\d{9}")){
		ToastUtil.showMessage(context, "请输入合法的手机号码");
		mobileNumberEdit.setText("");
	    }else{
		// A new timer is created on each valid tap. The button is made unclickable right after, so
		// another tap can't start a second timer before onFinish.
		countdownTimer = new CodeCountdownTimer(countdownMillis, 1000);
		countdownTimer.start();
		countingDown = true;
		/**
		 * after count down, use getCodeButton as code resend button, before countdown
		 * finished, getCodeButton is inavaliable.
		 */
		getCodeButton.setBackgroundResource(R.drawable.shape_gray_bg);
		getCodeButton.setClickable(false);
		getCodeButton.setTextColor(getResources().getColor(R.color.text_color));
		// The request is sent only after the button is locked, so the user can't ask twice while
		// it is in flight.
		sendCodeRequest();
	    }
	}
    }

    /**
     * @description 发送验证码请求
     */
    private void sendCodeRequest() {
	Map<String, String> params = new HashMap<String, String>();
	params.put("phone", mobileNumberEdit.getText().toString()
		.trim());
	String productStr = JsonUtils.jsonToStr(2, "1", params);
	httpClient.volleyPost(userServiceUrl,productStr, 1001, responseHandler ,"CheckPhoneCodeActivity");
	progressDialog.showDialog("正在获取验证码...");
    }

    class SmsObserver extends ContentObserver {

	public SmsObserver(Context context, Handler handler) {
	    super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
	    super.onChange(selfChange);
	    readSmsCode();
	}
    }

    public void readSmsCode() {
	ContentResolver contentResolver = getContentResolver();
	String[] projection = new String[] { "body", "address", "person" };
	// 60 * 10 * 1000 = 600000 ms, so only messages from the last ten minutes are returned, newest
	// first.
	String selection = " date >  " + (System.currentTimeMillis() - 60 * 10 * 1000);
	Cursor cursor = contentResolver.query(smsUri, projection, selection, null, "date desc");
	if (cursor == null) {
	    return;
	}
	// The break at the end of the loop means only the newest matching row is examined.
	while (cursor.moveToNext()) {
	    @SuppressWarnings("unused")
	    String address = cursor.getString(cursor.getColumnIndex("address"));
	    @SuppressWarnings("unused")
	    String person = cursor.getString(cursor.getColumnIndex("person"));
	    String body = cursor.getString(cursor.getColumnIndex("body"));
	    //正则表达式表示6位属于数字和字母
	    String regex = "[a-zA-Z0-9]{6}";
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(body);
	    if (matcher.find()) {
		String code = matcher.group().substring(0, 6);
		// The code field is filled only when the body contains this fixed marker text, so other
		// recent messages are ignored.
		if(body.contains("示例驾校")){
		    codeEdit.setText(code);
		}
	    }
	    break;
	}
	cursor.close();

    }
    
    /**
     * @description 获取手机号码
     */
    private String getLocalPhoneNumber() {
	// getLine1Number returns null when the number is unavailable.
	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	String phone = tm.getLine1Number();
	return phone;
    }
}

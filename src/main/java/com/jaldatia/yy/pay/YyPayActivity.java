/*
 * Shows the booking passed in the intent under "userYyModel". On submit it sends the chosen
 * channel to the server, and the payment then goes through Alipay or WeChat. Every request uses
 * HttpClientUtils.volleyPost with the same payHandler and TAG and its own int code. The
 * package-private final methods are the steps that classes given this activity, such as PayHandler
 * and PayTaskRunnable, can call. The string fields carry the values sent in the order update
 * between those calls.
 */
package com.jaldatia.yy.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import wxmodel.PayReq;
import wxsdk.WxApi;
import wxsdk.WxApiFactory;

/**
 * 自由预约支付：支付宝或微信
 */
public class YyPayActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "YyPayActivity";
	private static final String PAY_URL = "http://service.example:9003/app/jxyuyue";
	private static final String USER_CARD_URL = "http://service.example:9002/app/UsercardService";
	private static final String WX_PARA_URL = "http://service.example:9002/wxpay/example/GetApiPara.php";

	Context context;
	ProcessDialogUtil progressDialog;
	Handler payHandler = new PayHandler(this);
	private HttpClientUtils httpClient;
	private UserYyModel userYyModel;
	private RadioButton alipayRadio;
	private WxApi wxApi;

	String payChannel = "1"; // 1支付宝 2微信
	/**
	 * payType copies payChannel when submit is pressed. ifPay is sent as "0" with the first update
	 * and as "1" once the payment succeeds.
	 */
	String payType = "0";
	String ifPay = "0";
	String ifJs = "0";
	boolean isPayEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_yy_pay_main);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		progressDialog = new ProcessDialogUtil(context);
		// The starting intent must carry a UserYyModel under "userYyModel"; every label below
		// reads from it.
		userYyModel = (UserYyModel) getIntent().getExtras().getSerializable("userYyModel");

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("支付");
		Button backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.jx_name)).setText("驾校:" + userYyModel.getJxOrgName());
		((TextView) findViewById(R.id.coach_name)).setText("教练:" + userYyModel.getJiaoLianName());
		((TextView) findViewById(R.id.yy_date)).setText("时间:" + userYyModel.getSDT());
		((TextView) findViewById(R.id.yyPrice)).setText("金额:" + userYyModel.getYy_money() + "元");
		alipayRadio = (RadioButton) findViewById(R.id.select1);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The Alipay radio decides: anything else, including neither being checked, means
			// WeChat, "2".
			payChannel = alipayRadio.isChecked() ? "1" : "2";
			payType = payChannel;
			// Each submit starts again with if_pay "0", even after an earlier attempt.
			ifPay = "0";
			isPayEnabled = true;
			submitPayOrder();
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}

	/**
	 * 更新预约的支付状态
	 */
	final void submitPayOrder() {
		progressDialog.showDialog("");
		Map<String, String> map = new HashMap<String, String>();
		map.put("ID", userYyModel.getId());
		map.put("pay_type", payType);
		map.put("if_pay", ifPay);
		String json = JsonUtils.jsonToStr(2, "7", map);
		// Each request here passes its own int code with the shared payHandler and TAG: 70001 in
		// this one, 3000 and 100001 below.
		httpClient.volleyPost(PAY_URL, json, 70001, payHandler, TAG);
	}

	/**
	 * 支付宝支付
	 */
	final void retryAlipayPay() {
		// Builds the order as key="value" pairs joined by &: booking id 88 and money 50 give
		// out_trade_no="88"&subject="自由预约"&total_fee="50".
		String orderInfo = "out_trade_no=\"" + userYyModel.getId() + "\"&subject=\"自由预约\"&total_fee=\""
				+ userYyModel.getYy_money() + "\"";
		// The runnable gets this activity and the order string and runs on a new thread, off the
		// main thread.
		new Thread(new PayTaskRunnable(this, orderInfo)).start();
	}

	/**
	 * 支付成功：标记已支付并记录学时
	 */
	final void onPaySuccess() {
		ifPay = "1";
		isPayEnabled = false;
		// The order update with if_pay "1" and the card-service post below are sent one after the
		// other, without waiting for the first answer.
		submitPayOrder();
		Map<String, String> map = new HashMap<String, String>();
		map.put("SysRegID", AppState.loggedInUser.getmId());
		map.put("Xueshi", "1");
		map.put("Type", StringUtils.readPreferences(context, "select_km2", "type"));
		String json = JsonUtils.jsonToStr(2, "3", map);
		httpClient.volleyPost(USER_CARD_URL, json, 3000, payHandler, TAG);
	}

	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 微信支付：先取支付参数，结果由 WXPayEntryActivity 处理
	 */
	final void startWeixinPay() {
		// AppState's shared fields are set before the request, so they hold this booking's id and
		// the stored type while the payment is under way.
		AppState.pendingRequestId = userYyModel.getId();
		AppState.currentAnswer = StringUtils.readPreferences(context, "select_km2", "type");
		progressDialog.showDialog("");
		Map<String, String> map = new HashMap<String, String>();
		map.put("ID", userYyModel.getId());
		map.put("yy_money", userYyModel.getYy_money());
		String json = JsonUtils.jsonToStr(2, "1", map);
		httpClient.volleyPost(WX_PARA_URL, json, 100001, payHandler, TAG);
	}

	final void setWxPayParams(JSONObject json) {
		// A null object stops here with a toast. Fields missing from a non-null object become
		// empty strings through optString.
		if (json == null) {
			ToastUtil.showMessage(context, "获取微信支付参数失败");
			return;
		}
		PayReq req = new PayReq();
		req.appId = json.optString("appid");
		req.partnerId = json.optString("partnerid");
		req.prepayId = json.optString("prepayid");
		req.nonceStr = json.optString("noncestr");
		req.timeStamp = json.optString("timestamp");
		req.packageValue = json.optString("package");
		req.sign = json.optString("sign");
		// The api is created with the appid from the server's answer, not a fixed one, and is
		// registered before the request is sent.
		wxApi = WxApiFactory.createApi(context, req.appId);
		wxApi.registerApp(req.appId);
		wxApi.sendReq(req);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests still pending under TAG are cancelled when the activity is destroyed.
		BasicApplication.getRequestInstance().cancelAll(TAG);
	}
}

/*
 * Shows an order's school, date, hours and amount from the starting intent's extras and drives the
 * submit flow against one order service. Submitting with payType "4" goes straight to
 * updateOrderStatus, while every other type first posts queryHours. Both requests reply through
 * responseHandler and are tagged with TAG, so onDestroy can cancel them. The fields filled in
 * onCreate (orderId, payMoney, yyHours, totalHours) are the values the later methods use.
 */
package com.jaldatia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考场预约订单支付（支付宝）
 */
public class PayDemoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "PayDemoActivity";
	private static final String ORDER_URL = "http://www.drivingapp.example:9002/app/JXordService";

	Context context;
	ProcessDialogUtil progressDialog;
	Handler responseHandler = new PayResultHandler(this);
	private HttpClientUtils httpClient;

	View orderLayout; // 支付完成
	View scrollView; // 订单信息

	String payType = ""; // 1定金 2全款 3欠款订单缴费 4缴余款
	String examType = ""; // 欠款订单：0缴定金 1缴全款
	String orderType = "0"; // 订单状态：0未付款 1已付定金 2已付款
	boolean needReload = false;
	int hoursDiff = 0;

	private String orderId = "";
	private String schoolId = "";
	private String yyDate = "";
	private String yyHours = "";
	private String totalHours = "";
	private String payMoney = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		progressDialog = new ProcessDialogUtil(context);

		// The starting intent must carry extras, because every line below reads from this bundle.
		Bundle bundle = getIntent().getExtras();
		payType = bundle.getString("type");
		examType = bundle.getString("selectOrderType");
		// currentOrderId takes precedence over orderId when both are present.
		orderId = bundle.getString("currentOrderId") != null ? bundle.getString("currentOrderId")
				: bundle.getString("orderId");
		schoolId = bundle.getString("schoolId");
		yyDate = bundle.getString("yy_date");
		yyHours = bundle.getString("yy_hours");
		totalHours = bundle.getString("totalHours");
		// Picks which extra is the amount. Deposit payments (type 1, or type 3 with examType 0)
		// use orderMoney, type 4 uses wantMoney, and everything else uses totalMoney; for example,
		// type 3 with examType 1 takes totalMoney.
		if ("1".equals(payType) || ("3".equals(payType) && "0".equals(examType))) {
			payMoney = bundle.getString("orderMoney");
		} else if ("4".equals(payType)) {
			payMoney = bundle.getString("wantMoney");
		} else {
			payMoney = bundle.getString("totalMoney");
		}

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("订单支付");
		Button backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.jx_name)).setText("驾校:" + bundle.getString("schoolName"));
		((TextView) findViewById(R.id.yy_date)).setText("预约日期:" + yyDate);
		((TextView) findViewById(R.id.yy_hours)).setText("预约小时数:" + yyHours);
		((TextView) findViewById(R.id.order_money)).setText("支付金额:" + payMoney + "元");
		orderLayout = findViewById(R.id.order_layout);
		scrollView = findViewById(R.id.mscrollView);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if ("4".equals(payType)) {
				updateOrderStatus();
			} else {
				queryHours();
			}
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}

	/**
	 * 查询该日已预约的小时数
	 */
	private void queryHours() {
		progressDialog.showDialog("");
		Map<String, String> map = new HashMap<String, String>();
		map.put("yy_date", yyDate);
		map.put("order_type", "0");
		map.put("orgid", schoolId);
		// The hours query and the status update differ in the code passed to jsonToStr and in the
		// request code given to volleyPost: 50001 here and 30001 in postOrderStatus.
		String json = JsonUtils.jsonToStr(2, "5", map);
		httpClient.volleyPost(ORDER_URL, json, 50001, responseHandler, TAG);
	}

	/**
	 * 剩余小时数（本订单的小时数不算已约）
	 */
	final void parseHoursInfo(String result) throws JSONException {
		progressDialog.cancleDialog();
		JSONArray infoArray = new JSONObject(result).getJSONArray("Info");
		String booked = infoArray.getJSONObject(0).getString("Column1");
		// Adds this order's own hours back before subtracting what the day already has booked, and
		// an empty Column1 counts as 0. With totalHours 8, yyHours 2 and booked 6, hoursDiff is 4.
		// Non-numeric text throws NumberFormatException.
		hoursDiff = Integer.parseInt(totalHours) + Integer.parseInt(yyHours)
				- ("".equals(booked) ? 0 : Integer.parseInt(booked));
	}

	/**
	 * 先改订单状态，成功后支付
	 */
	final void updateOrderStatus() {
		// Uses the same deposit test as onCreate, so the status sent matches the amount shown:
		// deposit cases mark the order 1 and all others 2.
		if ("1".equals(payType) || ("3".equals(payType) && "0".equals(examType))) {
			orderType = "1";
		} else {
			orderType = "2";
		}
		needReload = true;
		postOrderStatus();
	}

	/**
	 * 支付失败时恢复订单状态
	 */
	final void updateOrderStatusSilently() {
		// Posts whatever orderType currently holds; the only difference from updateOrderStatus is
		// needReload, which is cleared here and set there.
		needReload = false;
		postOrderStatus();
	}

	private void postOrderStatus() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", orderId);
		map.put("Order_type", orderType);
		String json = JsonUtils.jsonToStr(2, "3", map);
		httpClient.volleyPost(ORDER_URL, json, 30001, responseHandler, TAG);
	}

	/**
	 * 支付宝支付
	 */
	final void payWithAlipayTask() {
		// With orderId A1 and payMoney 50 the string reads
		// out_trade_no="A1"&subject="考场预约"&total_fee="50". The payment task then runs on a new
		// thread rather than the main thread.
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"考场预约\"&total_fee=\"" + payMoney + "\"";
		new Thread(new PayTaskRunnable(this, orderInfo)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BasicApplication.getRequestInstance().cancelAll(TAG);
	}
}

/*
 * Lists the logged-in user's orders of order_type "2". refresh posts the query under request code
 * 40001, the reply is handed to PaymentResultHandler, and parseOrders rebuilds the shared orders
 * list that OrderListAdapter displays. onCreate only sets up the list, so no request is sent until
 * refresh is called. Item taps go to PaymentItemClickListener.
 */
package com.jaldatia.appointment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.OrderListAdapter;
import com.jaldatia.model.OrderModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String ORDER_URL = "http://www.drivingapp.example:9002/app/JXordService";
	private HttpClientUtils httpClient;
	Context context;
	/**
	 * The same list instance is given to the adapter, so it has to be changed in place with clear
	 * and add rather than replaced.
	 */
	List<OrderModel> orders;
	private ListView orderList;
	private OrderListAdapter orderAdapter;
	ProcessDialogUtil processDialog;
	private String depositFlag = "0";
	private String totalFlag = "0";
	private String orderFlag = "0";
	/**
	 * Shown as-is in the payment dialog; not assigned anywhere in this class.
	 */
	String totalAmount = "";
	String depositAmount = "";
	private Handler handler = new PaymentResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test1);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		processDialog = new ProcessDialogUtil(context);
		initViews();
	}

	private void initViews() {
	    orders = new ArrayList<OrderModel>();
	    orderAdapter = new OrderListAdapter(context, orders, 0);
	    orderList = (ListView) findViewById(R.id.orderList);
	    orderList.setAdapter(orderAdapter);
	    orderList.setOnItemClickListener(new PaymentItemClickListener(this));
	}
	
	/**
	 * Public way to reload, and the only caller of loadOrders.
	 */
	public void refresh(){
		loadOrders();
	}

	private void loadOrders() {
		// Nothing in this class closes this progress dialog.
		processDialog.showDialog("加载数据中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", AppState.loggedInUser.getPhone());
		map.put("order_type", "2");
		String requestData = JsonUtils.jsonToStr(2, "4", map);
		httpClient.volleyPost(ORDER_URL, requestData, 40001,
				handler, "PaymentActivity");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		}

	}

	/**
	 * Shows a title-less dialog sized to the window width minus 40 pixels with the deposit and
	 * full amounts. Both option rows send their clicks to onClick here, and the cancel and ensure
	 * buttons get listeners that hold the dialog so they can close it.
	 */
	private void showPaymentDialog() {
		final Dialog selectDialog = new Dialog(context);
		selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		selectDialog.setContentView(R.layout.order_dialog_layout);
		Window window = selectDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Utils.getWindowWidth(context) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		selectDialog.show();
		RelativeLayout orderAllLayout = (RelativeLayout) window
				.findViewById(R.id.order_all_layout);
		RelativeLayout orderLayout = (RelativeLayout) window
				.findViewById(R.id.order_layout);
		orderAllLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		TextView order = (TextView) window.findViewById(R.id.order);
		TextView orderAll = (TextView) window.findViewById(R.id.order_all);
		order.setText(depositAmount + " 元");
		orderAll.setText(totalAmount + " 元 ");
		Button cancle = (Button) window.findViewById(R.id.cancle);
		Button ensure = (Button) window.findViewById(R.id.ensure);
		cancle.setOnClickListener(new PaymentDialogCancelListener(
				this, selectDialog));
		ensure.setOnClickListener(new PaymentDialogDismissListener(
				this, selectDialog));
	}

	/**
	 * A missing key throws JSONException at that entry. The list has already been cleared or
	 * partly filled by then and the adapter is not notified, so the caller has to handle it.
	 */
	final void parseOrders(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		JSONArray infoArray = json.getJSONArray("Info");
		// Cleared before parsing so repeated refreshes never duplicate entries.
		orders.clear();
		for (int i = 0; i < infoArray.length(); i++) {
			OrderModel order = new OrderModel();
			JSONObject infoJson = infoArray.getJSONObject(i);
			String orgName = infoJson.getString("OrgName");
			String orderId = infoJson.getString("OrgID");
			String yyDate = infoJson.getString("yy_date");
			String totalMoneyStr = infoJson.getString("Order_total_Money");
			String hours = infoJson.getString("JX_Total_hours");
			String orderStatus = infoJson
					.getString("Order_Stuts");
			String orderMoneyStr = infoJson
					.getString("Order_Subscription");
			String orderDate = infoJson.getString("Order_date");
			String payDepositTime = infoJson.getString("payDepositTime");
			String payTotalTime = infoJson.getString("payTotalTime");
			String type = infoJson.getString("Km_Type");
			order.setKmType(type);
			order.setPayDepositTime(payDepositTime);
			order.setPayTotalTime(payTotalTime);
			order.setOrderDate(orderDate);
			order.setOrderMoney(orderMoneyStr);
			order.setOrderId(orderId);
			order.setOrderStatus(orderStatus);
			order.setYyDate(yyDate);
			order.setTotalMoney(totalMoneyStr);
			order.setOrgName(orgName);
			order.setYyHours(hours);
			orders.add(order);
		}
		// One notify after the loop redraws the list with all entries at once.
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests carrying the tag used in loadOrders.
		BasicApplication.getRequestInstance().cancelAll(
				"PaymentActivity");
	}
}

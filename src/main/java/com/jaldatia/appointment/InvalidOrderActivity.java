/*
 * Shows the logged-in user's invalid orders in a list and lets the user delete one through a
 * confirmation dialog. onCreate injects the list view and binds an adapter to a shared orders
 * list. loadOrders and deleteOrder post JSON requests tagged with this activity's name, and their
 * replies go to InvalidOrderResultHandler; parseOrders refills that same list in place.
 * Package-private methods and fields let the handler and listener classes in this package drive
 * loading, deleting and the dialog, and onDestroy cancels any request still in flight.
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
import android.widget.Toast;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.OrderListAdapter;
import com.jaldatia.model.OrderModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

import inject.ViewInject;
import inject.ViewInjector;
import app.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvalidOrderActivity extends BaseActivity implements View.OnClickListener {
	
	Context context;
	
	private HttpClientUtils httpClient;
	
	/**
	 * Endpoint used for both loading and deleting; the two differ only in the arguments passed to
	 * JsonUtils.jsonToStr and the request code given to volleyPost.
	 */
	private static final String serviceUrl = "http://www.drivingschool.example:9002/app/JXordService";
	
	OrderListAdapter adapter;
	
	@ViewInject(id = R.id.orderList)
	private ListView listView;
	
	ProcessDialogUtil processDialog;
	List<OrderModel> orders;

	private Button selectOrderButton;
	private Button selectAllButton;
	private String orderSelectState = "0";
	private String allSelectState = "0";
	private String payState = "0";
	
	String allTotalMoney = "";
	String orderTotalMoney = "";
	/**
	 * Holds the id of the order to delete; deleteOrder sends nothing while it is still the empty
	 * string.
	 */
	String deleteId = "";
	
	OrderModel selectedOrder = null;
	
	/**
	 * Receives the replies for both requests this activity posts, so it has to tell a load reply
	 * from a delete reply.
	 */
	private Handler handler = new InvalidOrderResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test1);
		this.context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		processDialog = new ProcessDialogUtil(context);
		// Must run before setupListView, because listView is only filled in by injection and
		// setAdapter would fail on null.
		ViewInjector.inject(this);
		setupListView();
	}
	

	private void setupListView(){
		
		orders = new ArrayList<OrderModel>();
		
		// The adapter keeps a reference to orders, so parseOrders clears and refills this same
		// list rather than replacing it; a new list would never reach the adapter.
		adapter = new OrderListAdapter(context,orders,1);
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new InvalidOrderItemClickListener(this));
		
	}

	
	/**
	 * Public entry point for other classes to refresh the list; it only delegates to the private
	 * loader.
	 */
	public void reloadOrders(){
		
		loadOrders();
		
	}
	

	private void loadOrders(){
		
		processDialog.showDialog("加载订单中...");
		
		Map<String, String> params = new HashMap<String, String>();
		
		// Requires AppState.loggedInUser to be set, since the user's phone is what identifies
		// whose orders are fetched.
		params.put("username", AppState.loggedInUser.getPhone());
		
		String requestStr = JsonUtils.jsonToStr(2, "6", params);
		
		// Request code 40001 marks a load; deleteOrder uses 20001 instead. The tag matches the one
		// cancelled in onDestroy.
		httpClient.volleyPost(serviceUrl, requestStr, 40001, handler, "InvalidOrderActivity");
		
	}
	
	
	
	final void deleteOrder(){
		
		// Guard for an order that was never chosen: a toast is shown and no request or progress
		// dialog starts.
		if ("".equals(deleteId)) {
			
			Toast.makeText(context, "订单删除异常", Toast.LENGTH_SHORT).show();
			
		} else {
			processDialog.showDialog("");
			
			Map<String, String> params = new HashMap<String, String>();
		
			params.put("id", deleteId);
				
			String requestStr = JsonUtils.jsonToStr(2, "2", params);
				
			httpClient.volleyPost(serviceUrl, requestStr, 20001, handler,"InvalidOrderActivity");
		}
		
	}
	
	final void showDeleteDialog() {
		
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.order_dialog_layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Dialog width is the window width minus 40, for example 1080 becomes 1040, and the dialog
		// is centred.
		int width = Utils.getWindowWidth(context) - 40;
		lp.width = width;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();
		
		final RelativeLayout allLayout = (RelativeLayout) dialogWindow.findViewById(R.id.order_all_layout);
		RelativeLayout orderLayout = (RelativeLayout) dialogWindow.findViewById(R.id.order_layout);
		orderLayout.setVisibility(View.GONE);
		
		final TextView orderMoney = (TextView) dialogWindow.findViewById(R.id.order);
		final TextView allOrderMoney = (TextView) dialogWindow.findViewById(R.id.order_all);
		
		// These fields point at the buttons of the most recent dialog, so onClick and setTabState
		// work on them; they stay null until a dialog has been shown.
		selectAllButton = (Button) dialogWindow.findViewById(R.id.select_order_all);
		selectOrderButton = (Button) dialogWindow.findViewById(R.id.select_order);
		
		TextView deleteDesc = (TextView) dialogWindow.findViewById(R.id.delete_desc);
		deleteDesc.setVisibility(View.VISIBLE);
		
		//隐藏公里布局
		RelativeLayout km_layout = (RelativeLayout) dialogWindow.findViewById(R.id.order_layout_km);
		km_layout.setVisibility(View.GONE);
		
		View v1 = dialogWindow.findViewById(R.id.viewline);
		View v2 = dialogWindow.findViewById(R.id.viewline1);
		v2.setVisibility(View.GONE);
		v1.setVisibility(View.GONE);
		
		//设置标题
		TextView title = (TextView) dialogWindow.findViewById(R.id.title_desc);
		title.setText("订单删除");

		// All that stays visible is the title, the delete description and the cancel and confirm
		// buttons; the money and selection views are filled in but hidden.
		allLayout.setVisibility(View.GONE);
		orderLayout.setVisibility(View.GONE);
		selectOrderButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		orderMoney.setText(orderTotalMoney + " 元" );
		allOrderMoney.setText(allTotalMoney + " 元 ");
		
		Button cancelBtn = (Button) dialogWindow.findViewById(R.id.cancle);
		Button deleteBtn = (Button) dialogWindow.findViewById(R.id.ensure);
		
		setTabState(selectOrderButton, selectAllButton, "0");
		
		cancelBtn.setOnClickListener(new InvalidOrderDialogCancelListener(this, dialog));
		deleteBtn.setOnClickListener(new InvalidOrderDialogConfirmListener(this, dialog));
		
	}
	
	
	
	final void parseOrders(String jsonStr) throws JSONException{
		
		JSONObject response = new JSONObject(jsonStr);
		
		JSONArray infoArray = response.getJSONArray("Info");
		
		// The list is cleared before parsing, so if getString throws on a missing key, the list
		// holds only the entries read so far and notifyDataSetChanged is skipped.
		orders.clear();
		
		for (int i=0;i<infoArray.length();i++){
			
			OrderModel order = new OrderModel();
			
			JSONObject orderObj = infoArray.getJSONObject(i);
			
			String orgName = orderObj.getString("OrgName");
			String orderId = orderObj.getString("ID");
			// The value is dropped, but the call still makes parsing fail when an entry has no
			// OrgID key.
			orderObj.getString("OrgID");
			String yyDate = orderObj.getString("yy_date");
			String yyTotalPrice = orderObj.getString("Order_total_Money");
			String yyTotalHours = orderObj.getString("JX_Total_hours");
			String orderStatus = orderObj.getString("Order_Stuts");
			String depositPrice = orderObj.getString("Order_Subscription");
			
			String orderDate = orderObj.getString("Order_date");
			String payDepositTime = orderObj.getString("payDepositTime");
			String payTotalTime = orderObj.getString("payTotalTime");
			
			String kmType = orderObj.getString("Km_Type");
			
			order.setKmType(kmType);
			order.setPayDepositTime(payDepositTime);
			order.setPayTotalTime(payTotalTime);
			order.setOrderDate(orderDate);
			order.setOrderMoney(depositPrice);
			order.setOrderId(orderId);
			order.setOrderStatus(orderStatus);
			order.setYyDate(yyDate);
			order.setTotalMoney(yyTotalPrice);
			order.setOrgName(orgName);
			order.setYyHours(yyTotalHours);
			
			orders.add(order);
			
		}
		
		adapter.notifyDataSetChanged();
		
	}
	
	// 点击切换
	@Override
	public void onClick(View v) {
		// The two rows act as a toggle pair, and the state strings always end up opposite. For
		// example, orderSelectState "0" highlights the order button and sets orderSelectState "1"
		// and allSelectState "0"; a second tap highlights the all button and reverses both.
		switch (v.getId()) {
		case R.id.order_layout:
			if ("0".equals(orderSelectState)) {
				setTabState(selectOrderButton, selectAllButton, "0");
				orderSelectState = "1";
				allSelectState = "0";
			} else {
				setTabState(selectOrderButton, selectAllButton, "1");
				orderSelectState = "0";
				allSelectState = "1";
			}
			break;
		case R.id.order_all_layout:
			if ("0".equals(allSelectState)) {
				setTabState(selectOrderButton, selectAllButton, "1");
				allSelectState = "1";
				orderSelectState = "0";
			} else {
				setTabState(selectOrderButton, selectAllButton, "0");
				allSelectState = "0";
				orderSelectState = "1";
			}
			break;
		}
	}
	
	// 设置切换的按钮背景
	private void setTabState(Button orderButton, Button allButton, String state) {
		// State "0" highlights the single-order button and "1" the all-orders button; any other
		// value is treated like "1".
		if ("0".equals(state)) {
			orderButton.setBackgroundResource(R.drawable.order_select_on);
			allButton.setBackgroundResource(R.drawable.order_select);
		} else {
			orderButton.setBackgroundResource(R.drawable.order_select);
			allButton.setBackgroundResource(R.drawable.order_select_on);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests carrying the tag given to every volleyPost here, so no reply
		// arrives after the activity is gone.
		BasicApplication.getRequestInstance().cancelAll("InvalidOrderActivity");
	}

}

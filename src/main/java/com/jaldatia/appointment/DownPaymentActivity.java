/*
 * Lists the logged-in user's orders of order_type "1" and, for a chosen order, shows a dialog with
 * the down payment and the remaining balance. onCreate binds the injected ListView to an adapter
 * over the orders list, so reload and parseOrders need onCreate to have run first. reload posts
 * the query through HttpClientUtils with DownPaymentResultHandler as the receiver, and every
 * request is tagged with the class's simple name so that onDestroy can cancel them. The dialog
 * stores its selector buttons in fields that onClick and switchButtons restyle.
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

import inject.ViewInject;
import inject.ViewInjector;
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

/**
 * 首付款缴费
 */
public class DownPaymentActivity extends BaseActivity implements View.OnClickListener{
	
	/** 订单服务URL **/
	private static final String ORDER_SERVICE_URL = "http://www.drivingschool.example:9002/app/JXordService";
	
	/** 场地信息服务URL **/
	private static final String EXAM_ROOM_INFO_SERVICE_URL = "http://www.drivingschool.example:9002/app/JXExamRoomInfoService";
	
	// 缴费上下文
	Context context;
	
	/**
	 * Shown with a message by loadOrders; this class does not dismiss it.
	 */
	ProcessDialogUtil progressDialog;
	
	OrderListAdapter adapter;
	
	private HttpClientUtils httpClient;
	
	// 订单列表
	List<OrderModel> orders;
	
	/**
	 * Injected in onCreate after setContentView, and must exist before initList sets its adapter.
	 */
	@ViewInject(R.id.orderList)
	private ListView orderList;
	
	// 按照订单总额缴订单
	private Button selectOrderButton;
	
	// 按照欠缴总额缴订单
	private Button selectOrderAllButton;
	
	// 0表示按照订单总额缴，1表示按照欠款总额缴
	private String orderToggle = "0";
	
	/**
	 * Forms a pair with orderToggle for onClick: each tap sets one of them to "1" and the other to
	 * "0".
	 */
	private String orderAllToggle = "0";
	
	private String unusedToggle = "0";
	
	// 订单总额
	String totalMoney = "";
	
	// 首付款
	String depositMoney = "";
	
	// 已选中的订单
	OrderModel selectedOrder = null;
	
	// 订单余额
	double balance = 0 ;
	
	// 总课时
	String totalHours = "0";
	
	/**
	 * Created during field initialisation, before onCreate, and passed with every request this
	 * class posts.
	 */
	private Handler handler = new DownPaymentResultHandler(DownPaymentActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_test1);
		
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		progressDialog = new ProcessDialogUtil(context);
		
		ViewInjector.inject(this);
		
		initList();
		
	}
	
	private void initList() {
		orders = new ArrayList<OrderModel>();
		adapter = new OrderListAdapter(context, orders, 0);
		orderList.setAdapter(adapter);
		
		// Only a short-click listener is set, and it receives this activity, so the
		// package-visible showPayDialog and parse methods are reachable from it.
		orderList.setOnItemClickListener(new DownPaymentItemClickListener(this));
		
	}
	
	public void reload() { 
		// 加载报名信息列表
		loadOrders();
	}
	
	/**
	 * 加载报名信息
	 */
	private void loadOrders() {
		
		progressDialog.showDialog("正在加载订单...");
		
		Map<String , String> params=new HashMap<String , String>(); 
		
		params.put("username", AppState.loggedInUser.getPhone());
		// Order_type "1" is what separates this list from the order_type "0" list built by the
		// other order screen; both use request code 40001.
		params.put("order_type", "1");
		
		String json = JsonUtils.jsonToStr(2, "4", params);
		
		// The tag passed here is the same string that onDestroy passes to cancelAll, which is how
		// pending requests from this screen are found.
		httpClient.volleyPost(ORDER_SERVICE_URL, json, 40001, handler, DownPaymentActivity.class.getSimpleName());
		
	}
	
	/**
	 * 显示缴费对话框
	 */
	final void showPayDialog() {
		//准备要显示的dialog       
        final Dialog dialog = new Dialog(context);
        
        //去掉标题行     
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        //设置文件
        dialog.setContentView(R.layout.order_dialog_layout);
        
        //获取dialog属性
        Window win = dialog.getWindow();
        
        //设置dialog属性
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = Utils.getWindowWidth(context) - 40;
        win.setGravity(Gravity.CENTER);
        
        //设置dialog动画
        win.setWindowAnimations(R.style.dialogNewStyle);
        
        dialog.show();
        
        final RelativeLayout allOrder = (RelativeLayout)win.findViewById(R.id.order_all_layout);
        final RelativeLayout order = (RelativeLayout)win.findViewById(R.id.order_layout);
        // The dialog reuses the shared order layout with the amount row and both selector buttons
        // hidden, leaving the deposit text, balance text, subject and the cancel and pay buttons.
        order.setVisibility(View.GONE);
        
        //缴费金额
        final TextView allOrderText = (TextView)win.findViewById(R.id.order);
        
        //订单余额
        final TextView orderText = (TextView)win.findViewById(R.id.order_all);
        
        //科目
        final TextView kmText = (TextView)win.findViewById(R.id.km_type);
        
        //按订单总额按钮
        selectOrderAllButton = (Button)win.findViewById(R.id.select_order_all);
        
        //支付说明
        final TextView payDesc = (TextView)win.findViewById(R.id.order_all_desc);
        payDesc.setText("支付订单余额");
        
        //按欠款按钮
        selectOrderButton = (Button)win.findViewById(R.id.select_order);
        
        selectOrderButton.setVisibility(View.GONE);
        selectOrderAllButton.setVisibility(View.GONE);
        
        //总额和欠款额度赋值
        allOrderText.setText(depositMoney + " 元");
        orderText.setText(totalMoney +" 元 ");
        
        // Replaces the total shown just above with the balance. For example, totalMoney "3000" and
        // depositMoney "1000" give 2000.0, displayed as "2000.0 元". Double.parseDouble throws
        // NumberFormatException if either string is not numeric.
        if(depositMoney != null && totalMoney != null && !"".equals(depositMoney) && !"".equals(totalMoney)) {
        	balance = Double.parseDouble(totalMoney) - Double.parseDouble(depositMoney);
        	
        	orderText.setText(balance+" 元");
        }
        
        if(selectedOrder != null) {
	        // Km type "2" and "3" get a fixed label; any other value leaves the layout's own text.
	        if("2".equals(selectedOrder.getKmType())) {
	        	kmText.setText("科目二");
	        } else if("3".equals(selectedOrder.getKmType())) {
	        	kmText.setText("科目三");
	        }
        }
        
        //取消
        Button cancel = (Button)win.findViewById(R.id.cancle);
        
        //确定
        Button payMany = (Button)win.findViewById(R.id.ensure);
        
        // The buttons are hidden, but this call still needs the button fields that were just
        // assigned, or it would fail on null.
        switchButtons(selectOrderButton, selectOrderAllButton, "0");
        
        cancel.setOnClickListener(new DownPaymentDialogCancelListener(this, dialog));
        payMany.setOnClickListener(new DownPaymentPayClickListener(this, dialog));
	}
	
	/**
	 * Only the last element of "Info" decides totalHours, and an empty value becomes "0"; a
	 * missing key throws JSONException to the caller.
	 */
	final void parseTotalHours(String response) throws JSONException {
		JSONObject jsonResult = new JSONObject(response);
		
		// 获取结果信息
		JSONArray result = jsonResult.getJSONArray("Info");
		
		for (int i = 0; i < result.length(); i++) {
			JSONObject jsonOrg = result.getJSONObject(i);
			
			String hours = jsonOrg.getString("TotalHours");
			
			if(hours == null || "".equals(hours)) {
				totalHours = "0";
			} else {
				totalHours = hours;
			} 
		}
	}
	
	/**
	 * 解析订单信息
	 * 
	 * @param response
	 * @throws JSONException
	 */
	final void parseOrders(String response) throws JSONException{
		JSONObject jsonResult = new JSONObject(response);
		
		// 获取结果信息
		JSONArray result = jsonResult.getJSONArray("Info");
		
		// The list is cleared and refilled in place because the adapter holds this same list. A
		// JSONException part way through leaves it partly filled and not yet notified.
		orders.clear();
		
		for (int i = 0; i < result.length(); i++) {
			OrderModel order = new OrderModel();
			JSONObject jsonOrg = result.getJSONObject(i);
			
			String orgName = jsonOrg.getString("OrgName");
			String id = jsonOrg.getString("ID");
			String yyDate = jsonOrg.getString("yy_date");
			// This local variable hides the totalMoney field, so parsing orders does not change
			// the amounts shown in the dialog.
			String totalMoney = jsonOrg.getString("Order_total_Money");
			String hours = jsonOrg.getString("JX_Total_hours");
			String orderStatus = jsonOrg.getString("Order_Stuts");
			String depositMoney = jsonOrg.getString("Order_Subscription");
			String orderDate	= jsonOrg.getString("Order_date");
			String depositTime = jsonOrg.getString("payDepositTime");
			String allTime = jsonOrg.getString("payTotalTime");
			// OrgID is not read here, so orders built by this method have no orgId set.
			String kmType = jsonOrg.getString("Km_Type");
			
			order.setKmType(kmType);
			order.setPayDepositTime(depositTime);
			order.setPayTotalTime(allTime);
			order.setOrderDate(orderDate);
			order.setOrderMoney(depositMoney);
			order.setOrderId(id);
			order.setOrderStatus(orderStatus);
			order.setYyDate(yyDate);
			order.setTotalMoney(totalMoney);
			order.setOrgName(orgName);
			order.setYyHours(hours);
			
			orders.add(order);
		}
		
		adapter.notifyDataSetChanged();
	
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_layout:
			
			// Starting from "0", the first tap highlights the first button; orderToggle then
			// flips, so the next tap highlights the second.
			if("0".equals(orderToggle)) {
				switchButtons(selectOrderButton, selectOrderAllButton, "0");
				
				orderToggle = "1";
				orderAllToggle = "0";
			} else {
				switchButtons(selectOrderButton, selectOrderAllButton, "1");
				
				orderToggle = "0";
				orderAllToggle = "1";
			}
			break;
		case R.id.order_all_layout:

			if("0".equals(orderAllToggle)) {
				switchButtons(selectOrderButton, selectOrderAllButton, "1");
				
				orderAllToggle = "1";
				orderToggle = "0";
			} else {
				switchButtons(selectOrderButton, selectOrderAllButton, "0");
				
				orderAllToggle = "0";
				orderToggle = "1";
			}

			break;
		}
	}
	
	/**
	 * Only swaps the drawables, so exactly one button looks selected; unlike the other order
	 * screen, no selection field is recorded.
	 */
	private void switchButtons(Button selectOrderButton,Button selectOrderAllButton, String toggle) {
		if("0".equals(toggle)) {
			selectOrderButton.setBackgroundResource(R.drawable.order_select_on);
			selectOrderAllButton.setBackgroundResource(R.drawable.order_select);
		} else {
			selectOrderButton.setBackgroundResource(R.drawable.order_select);
			selectOrderAllButton.setBackgroundResource(R.drawable.order_select_on);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels every queued request tagged with this class's simple name, so that no response
		// arrives for a destroyed screen.
		super.onDestroy();
		
		// 取消本页面发出的请求
		BasicApplication.getRequestInstance().cancelAll(DownPaymentActivity.class.getSimpleName());
	}
}

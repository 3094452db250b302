/*
 * Lists the logged-in user's orders of order_type "0" and offers two dialogs for a chosen order:
 * one with the amounts to pay, and one to confirm deletion. onCreate binds the injected ListView
 * to an adapter over the orders list, so reload and parseOrders work only after onCreate has run.
 * Requests go through HttpClientUtils.volleyPost with ArrearageHandler as the receiver, and the
 * parse methods read the "Info" array of a response string. Both dialogs store their two selector
 * buttons in fields, and onClick and switchButtons restyle them and record the choice in
 * selectedType as "0" or "1".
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
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.Utils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠款页面
 */
public class ArrearageActivity extends BaseActivity implements View.OnClickListener{
	
	/** 订单服务URL **/
	private static final String ORDER_SERVICE_URL = "http://www.drivingschool.example:9002/app/JXordService";
	
	/** 订单服务URL **/
	private static final String ORDER_SERVICE_URL_COPY = "http://www.drivingschool.example:9002/app/JXordService";
	
	/** 场地信息服务URL **/
	private static final String EXAM_ROOM_INFO_SERVICE_URL = "http://www.drivingschool.example:9002/app/JXExamRoomInfoService";
	
	// 缴费上下文
	Context context;
	
	/**
	 * Wraps the same list object held in orders, so parseOrders can change that list and then only
	 * notify the adapter.
	 */
	OrderListAdapter adapter;
	
	private HttpClientUtils httpClient;
	
	ProcessDialogUtil progressDialog;
	
	// 订单列表
	List<OrderModel> orders;
	/**
	 * Filled by ViewInjector.inject in onCreate, so it is null until then and initList must run
	 * after injection.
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
	 * Works with orderToggle as a pair: each branch in onClick sets one to "1" and the other to
	 * "0", except the first tap when both start at "0".
	 */
	private String orderAllToggle = "0";
	
	private String unusedToggle = "0";
	
	// 订单总额
	String orderAllMoney = "";
	
	// 欠款总额
	String orderMoney = "";
	
	// 已选中的订单
	OrderModel selectedOrder = null;
	
	/**
	 * Set by switchButtons on every restyle; reset to "0" each time a dialog opens, because both
	 * dialogs call switchButtons with "0".
	 */
	String selectedType = "";  // 0表示按照单笔总额来，1表示按照欠款总额缴
	
	/**
	 * Computed by parseRemainHours as total hours minus used hours; it depends on totalHours
	 * having been parsed first.
	 */
	private int remainingHours = 0; // 剩余课时
	
	// 总课时
	String totalHours = "0";
	
	// 订单ID
	String orderId = "";
	
	/**
	 * Built during field initialisation, before onCreate, with this activity as its argument;
	 * every volleyPost call in this class passes this same handler.
	 */
	private Handler handler = new ArrearageHandler(ArrearageActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must hold a ListView with id orderList, because the injection that follows
		// looks it up.
		setContentView(R.layout.activity_test1);
		
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		progressDialog = new ProcessDialogUtil(context);
		
		// Must come after setContentView, since injection looks up views in the layout that is
		// already set, and before initList, which uses orderList.
		ViewInjector.inject(this);
		
		initList();
		
	}
	
	/**
	 * Creates the empty orders list and its adapter once; later loads clear and refill this same
	 * list rather than replacing it, so the adapter keeps the reference.
	 */
	private void initList() {
		orders = new ArrayList<OrderModel>();
		adapter = new OrderListAdapter(context, orders, 0);
		orderList.setAdapter(adapter);
		
		orderList.setOnItemClickListener(new ArrearageItemClickListener(this));
		// Long-click gets its own listener; both listeners receive this activity, so
		// package-visible members such as showCancelDialog, deleteOrder and orderId are reachable
		// from them.
		orderList.setOnItemLongClickListener(new ArrearageItemLongClickListener(this));
		
	}
	
	/**
	 * 显示删除提示框
	 */
	final void showCancelDialog() {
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
        // The dialog is 40 less than the width that Utils.getWindowWidth reports for the window,
        // and it is centred.
        params.width = Utils.getWindowWidth(context) - 40;
        win.setGravity(Gravity.CENTER);
        
        //设置dialog动画
        win.setWindowAnimations(R.style.dialogNewStyle);
        
        dialog.show();
        
        final RelativeLayout allOrder = (RelativeLayout)win.findViewById(R.id.order_all_layout);
        final RelativeLayout order = (RelativeLayout)win.findViewById(R.id.order_layout);
        // The delete dialog reuses the payment layout; the amount rows, subject row, separators
        // and selector buttons are hidden, and only the delete description, the new title and the
        // cancel and confirm buttons stay visible.
        order.setVisibility(View.GONE);
        
        //欠款总额
        final TextView allOrderText = (TextView)win.findViewById(R.id.order);
        
        //订单总额
        final TextView orderText = (TextView)win.findViewById(R.id.order_all);
        
        RelativeLayout orderKm = (RelativeLayout)win.findViewById(R.id.order_layout_km);
        orderKm.setVisibility(View.GONE);
        
        // 订单分隔符
        View view = (View)win.findViewById(R.id.viewline);
        
        // 底部分隔符
        View view1 = (View)win.findViewById(R.id.viewline1);
        view1.setVisibility(View.GONE);
        
        view.setVisibility(View.GONE);
        
        //按订单总额按钮
        selectOrderAllButton = (Button)win.findViewById(R.id.select_order_all);
        
        //按欠款按钮
        selectOrderButton = (Button)win.findViewById(R.id.select_order);
        
        // 删除订单描述
        final TextView deleteDesc = (TextView)win.findViewById(R.id.delete_desc);
        deleteDesc.setVisibility(View.VISIBLE);
        
        final TextView deleteTitle = (TextView)win.findViewById(R.id.title_desc);
        deleteTitle.setText("订单删除");
        
        allOrder.setVisibility(View.GONE);
        order.setVisibility(View.GONE);
        selectOrderButton.setVisibility(View.GONE);
        selectOrderAllButton.setVisibility(View.GONE);
        
        //总额和欠款额度赋值
        allOrderText.setText(orderMoney + " 元");
        orderText.setText(orderAllMoney +" 元 ");
        
        
        //取消
        Button cancel = (Button)win.findViewById(R.id.cancle);
        
        // 确定
        Button paySelect = (Button)win.findViewById(R.id.ensure);
        
        // The selector buttons are hidden in this dialog, but this call still resets selectedType
        // to "0" and stores the new buttons in the fields.
        switchButtons(selectOrderButton, selectOrderAllButton, "0");
        
        // Cancel and confirm each receive the dialog, so their listeners can close it; the
        // listener classes are given this activity as well.
        cancel.setOnClickListener(new ArrearageDialogCancelListener(this, dialog));
        paySelect.setOnClickListener(new ArrearageDialogConfirmListener(this, dialog));
        
	}
	
	/**
	 * 删除订单
	 */
	final void deleteOrder() {
		// orderId starts as "" and is not set in this class, so it must be filled before this call
		// or only the toast appears and no request is sent.
		if("".equals(orderId)) {
			ToastUtil.showMessage(context, "订单删除异常");
		} else{
			progressDialog.showDialog("");
			
			Map<String , String> params=new HashMap<String , String>(); 
			
			params.put("id", orderId);
			
			// The body holds a single entry, "id" with orderId, and goes to the same order service
			// URL that loadOrders uses, with 20001 as the request code.
			String json = JsonUtils.jsonToStr(2, "2", params);
			
			httpClient.volleyPost(ORDER_SERVICE_URL, json, 20001, handler, ArrearageActivity.class.getSimpleName());
		}
	}
	
	public void reload() { 
		// 加载报名信息列表
		loadOrders();
	}
	
	/**
	 * 加载报名信息
	 */
	private void loadOrders() {
		
		progressDialog.showDialog("加载数据中...");
		
		Map<String , String> params=new HashMap<String , String>(); 
		
		// AppState.loggedInUser must be non-null here; its phone number is the "username" sent to
		// the server.
		params.put("username", AppState.loggedInUser.getPhone());
		params.put("order_type", "0");
		
		// Order_type "0" selects the orders listed in this screen; the request code 40001 goes to
		// the same handler as the delete request.
		String json = JsonUtils.jsonToStr(2, "4", params);
		
		httpClient.volleyPost(ORDER_SERVICE_URL, json, 40001, handler, ArrearageActivity.class.getSimpleName());
		
	}
	
	/**
	 * 显示对话框
	 */
	final void showOrderDialog() {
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
        
        // Both amount rows send their clicks to onClick, which is why the selector buttons have to
        // be stored in fields before any tap arrives.
        allOrder.setOnClickListener(this);
        order.setOnClickListener(this);
        
        final TextView kmType = (TextView)win.findViewById(R.id.km_type);
        // 欠款总额
        final TextView allOrderText = (TextView)win.findViewById(R.id.order);
        
        // 订单总额
        final TextView orderText = (TextView)win.findViewById(R.id.order_all);
        
        //按订单总额按钮
        selectOrderAllButton = (Button)win.findViewById(R.id.select_order_all);
        
        //按欠款按钮
        selectOrderButton = (Button)win.findViewById(R.id.select_order);
        
        //总额和欠款额度赋值
        allOrderText.setText(orderMoney + " 元");
        orderText.setText(orderAllMoney +" 元 ");
        
        // Km type "2" and "3" get a fixed label; any other value, or no selected order, leaves the
        // text from the layout.
        if(selectedOrder != null) {
	        if("2".equals(selectedOrder.getKmType())) {
	        	kmType.setText("科目二");
	        } else if("3".equals(selectedOrder.getKmType())) {
	        	kmType.setText("科目三");
	        }
        }
        
        //取消
        Button cancel = (Button)win.findViewById(R.id.cancle);
        
        // 缴费
        Button paySelect = (Button)win.findViewById(R.id.ensure);
        
        // Each time the dialog opens, the first option is highlighted and selectedType becomes
        // "0", but orderToggle and orderAllToggle keep the values from earlier taps.
        switchButtons(selectOrderButton, selectOrderAllButton, "0");
        
        cancel.setOnClickListener(new ArrearageDialogDismissListener(this, dialog));
        paySelect.setOnClickListener(new ArrearagePayClickListener(this, dialog));
	}
	
	/**
	 * 解析总课时
	 * 
	 * @param response
	 * @throws JSONException
	 */
	final void parseTotalHours(String response) throws JSONException {
		// JSONObject.getString throws JSONException when a key is missing, so a response without
		// "Info" or "TotalHours" throws out of this method.
		JSONObject jsonResult = new JSONObject(response);
		
		// 获取结果信息
		JSONArray result = jsonResult.getJSONArray("Info");
		
		// Each entry overwrites totalHours, so only the last element counts; if "Info" is empty,
		// totalHours keeps its previous value.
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
	 * 解析剩余课时数
	 * 
	 * @param response
	 * @throws JSONException
	 */
	private void parseRemainHours(String response) throws JSONException  {
		JSONObject jsonResult = new JSONObject(response);
		
		// 获取结果信息
		JSONArray result = jsonResult.getJSONArray("Info");
		
		
		for (int i = 0; i < result.length(); i++) {
			JSONObject jsonOrg = result.getJSONObject(i);
			
			// Column1 is read as the number of hours already used.
			String hours = jsonOrg.getString("Column1");
			
			if(hours == null || "".equals(hours)) {
				remainingHours = Integer.parseInt(totalHours);
			} else if (totalHours != null && !"".equals(totalHours)) {
				// For example, totalHours "20" and Column1 "8" give 12; Integer.parseInt throws
				// NumberFormatException if either string is not a whole number.
				remainingHours = Integer.parseInt(totalHours) - Integer.parseInt(hours);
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
		// Orders are rebuilt in full on each response, with one OrderModel for each element of
		// "Info".
		JSONObject jsonResult = new JSONObject(response);
		
		// 获取结果信息
		JSONArray result = jsonResult.getJSONArray("Info");
		
		// Clearing first means a response with an empty "Info" leaves an empty list. A missing key
		// part way through throws before notifyDataSetChanged, so the list is left half filled and
		// the adapter is not told.
		orders.clear();
		
		for (int i = 0; i < result.length(); i++) {
			OrderModel order = new OrderModel();
			JSONObject jsonOrg = result.getJSONObject(i);
			
			String orgName = jsonOrg.getString("OrgName");
			String id = jsonOrg.getString("ID");
			String yyDate = jsonOrg.getString("yy_date");
			String totalMoney = jsonOrg.getString("Order_total_Money");
			String hours = jsonOrg.getString("JX_Total_hours");
			String orderStatus = jsonOrg.getString("Order_Stuts");
			String depositMoney = jsonOrg.getString("Order_Subscription");
			String orderDate	= jsonOrg.getString("Order_date");
			String orgId = jsonOrg.getString("OrgID");
			String depositTime = jsonOrg.getString("payDepositTime");
			String allTime = jsonOrg.getString("payTotalTime");
			String kmType = jsonOrg.getString("Km_Type");
			
			order.setKmType(kmType);
			order.setPayDepositTime(depositTime);
			order.setPayTotalTime(allTime);
			order.setOrgId(orgId);
			order.setKmType(kmType);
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

	
	/**
	 * 按钮不同状态事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping this row first highlights the first button; each later tap switches between the
		// two buttons, because orderToggle flips on every tap.
		case R.id.order_layout:
			
			if("0".equals(orderToggle)) {
				switchButtons(selectOrderButton, selectOrderAllButton, "0");
				
				orderToggle = "1";
				orderAllToggle = "0";
			} else {
				switchButtons(selectOrderButton, selectOrderAllButton, "1");
				
				orderToggle = "0";
				orderAllToggle = "1";
				selectedType = "1";
			}
			break;
		// Mirror of the case above: starting from "0", the first tap highlights the second button
		// and sets selectedType to "1".
		case R.id.order_all_layout:

			if("0".equals(orderAllToggle)) {
				switchButtons(selectOrderButton, selectOrderAllButton, "1");
				
				orderAllToggle = "1";
				orderToggle = "0";
				selectedType = "1";
			} else {
				switchButtons(selectOrderButton, selectOrderAllButton, "0");
				
				orderAllToggle = "0";
				orderToggle = "1";
			}

			break;
		}
	}
	
	/**
	 * 按钮状态切换
	 * 
	 * @param selectOrderButton
	 * @param selectOrderAllButton
	 * @param toggle
	 */
	private void switchButtons(Button selectOrderButton,Button selectOrderAllButton, String toggle) {
		// Any toggle other than "0" picks the second button; the on/off drawables are always
		// swapped so that exactly one of the two looks selected.
		if("0".equals(toggle)) {
			selectOrderButton.setBackgroundResource(R.drawable.order_select_on);
			selectOrderAllButton.setBackgroundResource(R.drawable.order_select);
			selectedType = "0";
		} else {
			selectOrderButton.setBackgroundResource(R.drawable.order_select);
			selectOrderAllButton.setBackgroundResource(R.drawable.order_select_on);
			selectedType = "1";
		}
	}
	
	/**
	 * Does nothing when no order is selected; otherwise it posts the order's yy_date and orgid
	 * with order_type "0" and request code 51001.
	 */
	private void loadOrderDetail() {
		if(selectedOrder != null) {
			Map<String , String> params=new HashMap<String , String>(); 
			
			params.put("yy_date", selectedOrder.getYyDate());
			params.put("order_type", "0");
			params.put("orgid", selectedOrder.getOrgId());
			
			String json = JsonUtils.jsonToStr(2, "5", params);
			
			httpClient.volleyPost(ORDER_SERVICE_URL, json, 51001, handler, ArrearageActivity.class.getSimpleName());
		}
	}
	
	/**
	 * Queries the exam-room service for the selected order's orgid, with request code 50001; with
	 * no selected order, no request is sent.
	 */
	final void loadExamRoomInfo() {
		if(selectedOrder != null ) {
			
			Map<String , String> params=new HashMap<String , String>(); 
			
			params.put("orgid", selectedOrder.getOrgId());
			
			String json = JsonUtils.jsonToStr(2, "5", params);
			
			httpClient.volleyPost(EXAM_ROOM_INFO_SERVICE_URL, json, 50001, handler, ArrearageActivity.class.getSimpleName());
		}
	}
}

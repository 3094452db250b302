/*
 * Shows the logged-in user's bookings for the current date in a list and drives a message dialog
 * for applying for or paying for an entry. loadYyList posts a request, and its reply reaches
 * LookCurrentDateYyHandler, which calls parseYyList to fill yyList, the list the adapter displays.
 * The package's listeners read and write the package-private fields yyList, selectedPosition,
 * yyType, modelType and messageDialog, so an item click has to set selectedPosition before the
 * dialog buttons use it. One messageDialog instance serves both the apply prompt and the pay
 * prompt, and each show method binds its buttons again.
 */
package com.obronor.lookcurrentday.yy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.CoachStuYyAdapter;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.DateUtil;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.OrderMessageDialog;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.GestureListView;
import com.ralvivik.R;

import app.state.AppState;
import inject.ViewInject;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看当天预约
 */
public class LookCurrentDateYyActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String APPOINTMENT_URL =  "http://www.carbooking.example:9003/app/JXyuyue";
	Context context;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;
	@ViewInject(id = R.id.title)
	private TextView titleText;
	@ViewInject(id = R.id.current_date_text)
	private TextView currentDateText;
	@ViewInject(id = R.id.yy_listView)
	private GestureListView listView;
	@ViewInject(id = R.id.digitalClock)
	private DigitalClock digitalClock;
	ProcessDialogUtil processDialog;
	private HttpClientUtils httpClient;
	List<UserYyModel> yyList;
	private CoachStuYyAdapter adapter;
	OrderMessageDialog messageDialog;
	@ViewInject(id=R.id.select_opration)
	private RadioGroup selectGroup;
	@ViewInject(id=R.id.select1)
	RadioButton firstSelectRadio;
	@ViewInject(id=R.id.select2)
	RadioButton secondSelectRadio;
	private String currentDate="";
	String yyType="2";
	String modelType="2";
	int selectedPosition=-1;
	private Handler responseHandler=new LookCurrentDateYyHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_coach_stu_yy_layout);
		httpClient=HttpClientUtils.getHttpUtils();
		
		// initViews has to run first, because it injects the views and creates the adapter and
		// dialogs that initCurrentDate and loadYyList use.
		initViews();
		initCurrentDate();
	}

	/**
	 * 初始化日期
	 */
	private void initCurrentDate() {
		// Hides the type radio group for a user whose org id is "0"; the first load then uses the
		// default yyType "2".
		if(null!=AppState.loggedInUser&&"0".equals(AppState.loggedInUser.getOrgId())){
			selectGroup.setVisibility(View.GONE);
		}
		
		// currentDate is set only here and is sent as YuyueDT by every later load.
		currentDate=DateUtil.getCurrentDate();
		currentDateText.setText(currentDate);
		loadYyList();
	}

	/**
	 * 初始化对话框文字
	 */
	private void initDialogTexts() {
		messageDialog.getOkBtn().setText("确定");
		messageDialog.getTitleText().setText("申请提示");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		context=this;
		ViewInjector.inject(this);
		// The dialog has to exist before initDialogTexts sets its title and button texts.
		messageDialog=new OrderMessageDialog(context);
		initDialogTexts();
		yyList=new ArrayList<UserYyModel>();
		// The adapter is given yyList itself, so clearing or appending to yyList and then calling
		// notifyDataSetChanged updates the list view.
		adapter=new CoachStuYyAdapter(context, yyList);
		listView.setAdapter(adapter);
		processDialog=new ProcessDialogUtil(context);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.look_yy_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		secondSelectRadio.setOnClickListener(this);
		listView.setOnItemClickListener(new LookCurrentDateItemClickListener(this));
		selectGroup.setOnCheckedChangeListener(new LookCurrentDateCheckedListener(this));
		//实现ListView左右滑动监听器
		listView.setOnScrollListener(new LookCurrentDateScrollListener(this));
	}

	/**
	 * 验证预约是否合理
	 * @param userYyModel 预约信息
	 * @return 验证结果，预约信息为空时返回null
	 */
	String[] checkBookingValidity(UserYyModel userYyModel) {
		String[] validStrings=null;
		if(null==userYyModel){
			return validStrings;
		}
		// Builds two timestamps that share the date part from changeDateType(SDT): currentDT uses
		// the time of SDT and nextDT uses the time of getNextDateHourse(SDT). DateUtil.isValid
		// judges them together with the buffer time, and callers act only on a two-element result
		// whose first element is "yes" or "no".
		String nextDateTime=DateUtil.getDateTime(DateUtil.getNextDateHourse(userYyModel.getSDT()));
		String year=DateUtil.changeDateType(userYyModel.getSDT());
		String currentDT=year+" "+DateUtil.getDateTime(userYyModel.getSDT());
		String nextDT=year+" "+nextDateTime;
		validStrings=DateUtil.isValid(userYyModel.getBuffer_Time(),currentDT, nextDT,year);
		return validStrings;
	}
	/**
	 * 验证预约时间是否合理
	 * @param userYyModel 预约信息
	 * @return 验证结果，预约信息为空时返回null
	 */
	private String[] checkBookingTime(UserYyModel userYyModel) {
		String[] validStrings=null;
		if(null==userYyModel){
			return validStrings;
		}
		String nextDateTime=DateUtil.getDateTime(DateUtil.getNextDateHourse(userYyModel.getSDT()));
		String year=DateUtil.changeDateType(userYyModel.getSDT());
		String currentDT=year+" "+DateUtil.getDateTime(userYyModel.getSDT());
		String nextDT=year+" "+nextDateTime;
		// This call to DateUtil.isVaildTime is the only difference from checkBookingValidity.
		validStrings=DateUtil.isVaildTime(userYyModel.getBuffer_Time(),currentDT, nextDT,year);
		return validStrings;
	}

	/**
	 * 预约提醒对话框
	 */
	final void showBookingDialog() {
		messageDialog.getTitleText().setText("预约申请提示");
		messageDialog.getUpdateText().setText("申请成功后，教练才可以进行审核同意练车,是否进行申请?");
		messageDialog.show();
		// Listeners are bound after show, and the new listener objects replace the ones that
		// showPayDialog left on the same buttons.
		messageDialog.getCanclBtn().setOnClickListener(new LookCurrentDateCancelListener(this));
		messageDialog.getOkBtn().setOnClickListener(new LookCurrentDateApplyListener(this));
	}
	/**
	 * 支付对话框
	 */
	final void showPayDialog() {
		// Reached from an item click on an entry of type "2" that is already applied for, and from
		// the handler after a successful apply when modelType is "2".
		messageDialog.getTitleText().setText("支付提示");
		messageDialog.getUpdateText().setText("自由预约支付成功后才能进行正常练车，是否在线支付?");
		messageDialog.show();
		messageDialog.getCanclBtn().setOnClickListener(new LookCurrentDatePayCancelListener(this));
		messageDialog.getOkBtn().setOnClickListener(new LookCurrentDatePayListener(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		}
	}

	/**
	 * 提交预约
	 * 
	 * @param yyModel
	 *            要申请的预约信息
	 */
	final void submitBooking(final UserYyModel yyModel) {
		
			processDialog.showDialog("正在申请...");
			Map<String, String> map = new HashMap<String, String>();
			map.put("ID", yyModel.getId());
			String jsonStr = JsonUtils.jsonToStr(2, "3", map);
			// The what code 30001 routes the reply to the apply branch of the handler, and the tag
			// lets onDestroy cancel the request.
			httpClient.volleyPost(APPOINTMENT_URL, jsonStr, 30001,
					responseHandler, "LookCurrentDateYyActivity");
	}

	

	/**
	 * 加载预约信息
	 */
	final void loadYyList() {
		// The list is emptied and redrawn before the user check, so a missing user or an empty mId
		// leaves an empty list with no request sent.
		yyList.clear();
		adapter.notifyDataSetChanged();
		if(null==AppState.loggedInUser||"".equals(AppState.loggedInUser.getmId())){
			
			return;
		}
			processDialog.showDialog("正在加载数据...");
			Map<String, String> map = new HashMap<String, String>();
			map.put("SysRegID", AppState.loggedInUser.getmId());
			map.put("YuyueDT", currentDate);
			map.put("type", yyType);
			String jsonStr = JsonUtils.jsonToStr(2, "4", map);
			httpClient.volleyPost(APPOINTMENT_URL, jsonStr,
					40001, responseHandler, "LookCurrentDateYyActivity");
	}

	/**
	 * 转换预约数据
	 */
	void parseYyList(JSONObject jsonObject) {
		try {
			// Expects an Info array; a missing or non-array value throws, is caught below, and
			// leaves yyList as loadYyList left it.
			JSONArray array = (JSONArray) jsonObject.get("Info");
			List<UserYyModel> userYyModels = JSON.parseArray(
					array.toString(), UserYyModel.class);
			if (userYyModels.size() > 0) {
				for (UserYyModel userYyModel : userYyModels) {
					// An empty Buffer_Time becomes "0" before the entry reaches
					// checkBookingValidity; null values are not changed.
					if("".equals(userYyModel.getBuffer_Time())){
						userYyModel.setBuffer_Time("0");
					}
				}
				// Appends without clearing and relies on loadYyList having cleared the list before
				// the request.
				yyList.addAll(userYyModels);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 is the code LookCurrentDatePayListener uses, so returning from the pay
		// screen reloads the list whatever the result code.
		case 2:
			loadYyList();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels outstanding requests that submitBooking and loadYyList posted under this tag.
		BasicApplication.getRequestInstance().cancelAll("LookCurrentDateYyActivity");
	}
	
}

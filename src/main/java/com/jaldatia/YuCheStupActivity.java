/*
 * Lets a logged-in student pick a day and one or more hourly slots with one coach, then submit the
 * booking. Coach, school and price arrive as intent extras. loadIntentData fills the header,
 * builds the ten day buttons and calls loadSchedule. loadSchedule greens every slot and posts a
 * whole-day query, and parseYuyueResponse turns each booked hour red and unclickable. Day buttons
 * and the arrow images change selectedDate and reload, while slot taps toggle entries in
 * selectedSlots. Submit opens a bottom dialog whose text comes from buildTimeRange, which also
 * fills timeRange, the string submitOrder splits into one request map per hour.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.time.TimePicker;
import com.jaldatia.time.TimePickerBuilder;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.utils.YueCheView;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppState;
import inject.ViewInject;

public class YuCheStupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Base address for submitOrder, posted with request code 10001; the next constant, used by
	 * loadSchedule with code 70001, differs only in the case of one path segment.
	 */
	private static final String SERVICE_URL_LOWER_APP = "http://booking.example:9002/app/YuYueService/";
	private static final String SERVICE_URL_CAPITAL_APP = "http://booking.example:9002/App/YuYueService/";
	
	private String subjectType = "";//科目类型
	
	private String schoolId = "";//驾校id
	private String schoolName = "";//驾校name
	private String coachMobile = "";//教练电话
	private String address = "";//地址
	private String coachName = "";//教练名称
	private String coachId = "";//教练id
	private String coachImageUrl = "";//教练图像地址;
	private String noneValue = "-1";
	int unusedCounter = 0;
	/**
	 * Toggle state of the ten hour slots: index i belongs to the slot button numbered i + 1.
	 * resetSlotButtons clears it and onClick flips one entry per tap.
	 */
	private boolean [] slotSelected = new boolean[10];
	/**
	 * Extra days added by the first forward-arrow tap. onClick sets it to 0 after that tap, so
	 * only the first advance skips an extra day.
	 */
	private int dayOffset = 1;
	private ProgressDialog progressDialog;
	
	private HttpClientUtils httpClient;
	
	private String timeRange = "";
	
	private boolean enabledFlag = true;
	private String price;
	
	/**
	 * Rebuilt from scratch by parseYuyueResponse, one entry per booked start time of the shown
	 * day.
	 */
	private List<YuCheRecordModel> records;//预约记录
	
	/**
	 * Holds the id of the last tapped day button, not of a slot; onClick skips reloading when the
	 * same day button is tapped again. It starts at -1, so the first tap on any day button
	 * reloads.
	 */
	private int selectedSlotId = -1;
	
	/**
	 * Value of the InvalidTime extra; submitOrder sends Integer.MAX_VALUE as text when it is null
	 * or empty.
	 */
	private String invalidTime = "";
	
	@ViewInject(id=R.id.jx_name)
	private TextView jxNameView;
	
	@ViewInject(id=R.id.address)
	private TextView addressView;
	
	@ViewInject(id=R.id.coach_name)
	private TextView coachNameView;
	
	@ViewInject(id=R.id.price)
	private TextView priceView;
	
	@ViewInject(id=R.id.time1)
	private Button dayButton1;
	
	@ViewInject(id=R.id.time2)
	private Button dayButton2;
	
	@ViewInject(id=R.id.time3)
	private Button dayButton3;
	
	@ViewInject(id=R.id.time4)
	private Button dayButton4;
	
	@ViewInject(id=R.id.time5)
	private Button dayButton5;
	
	@ViewInject(id=R.id.time6)
	private Button dayButton6;
	
	@ViewInject(id=R.id.time7)
	private Button dayButton7;
	
	@ViewInject(id=R.id.time8)
	private Button dayButton8;
	
	@ViewInject(id=R.id.time9)
	private Button dayButton9;
	
	@ViewInject(id=R.id.time10)
	private Button dayButton10;
	
	private Button commitButton;
	private Button cancelButton;
	
	private TextView schoolDescView;
	private TextView coachNameDescView;
	private TextView timeDescView;
	private TextView addressDescView;
	
	@ViewInject(id=R.id.time_one)
	private Button slotButton1;
	
	@ViewInject(id=R.id.time_two)
	private Button slotButton2;
	
	@ViewInject(id=R.id.time_three)
	private Button slotButton3;
	
	@ViewInject(id=R.id.time_four)
	private Button slotButton4;
	
	@ViewInject(id=R.id.time_five)
	private Button slotButton5;
	
	@ViewInject(id=R.id.time_six)
	private Button slotButton6;
	
	@ViewInject(id=R.id.time_seven)
	private Button slotButton7;
	
	@ViewInject(id=R.id.time_eight)
	private Button slotButton8;
	
	@ViewInject(id=R.id.time_nine)
	private Button slotButton9;
	
	@ViewInject(id=R.id.time_ten)
	private Button slotButton10;
	
	@ViewInject(id=R.id.submit)
	private Button submitButton;
	
	/**
	 * Receives the replies of both POSTs, tagged 10001 for submission and 70001 for the schedule
	 * query.
	 */
	private Handler responseHandler = new YuCheStupHandler(this);
	
	/**
	 * Indices "1" to "10" of the chosen hour slots, in tap order. buildTimeRange reads them in
	 * that order, and submit needs at least one.
	 */
	List<String> selectedSlots;
	
	
	@ViewInject(id=R.id.tv_show)
	TextView dateView;//显示预约时间
	
	@ViewInject(id=R.id.iv_go_ahead)
	private ImageView nextArrowView;
	
	@ViewInject(id=R.id.iv_go_back)
	private ImageView prevArrowView;
	
	/**
	 * Filled by refreshDateButtons from TimeUtils.getDays(). Day button N reads entry N - 1, so
	 * the list must hold ten entries.
	 */
	private List<String> dates;//后10天的日期
	
	@ViewInject(id=R.id.hScrollerView)
	private HorizontalScrollView dateScroller;
	
	Context context;
	ProcessDialogUtil dialogHelper;
	
	/**
	 * Starts at the current time and is moved only by the two arrow images, one step per tap,
	 * independent of which day button is highlighted.
	 */
	Calendar calendar;//日历组件
	
	@ViewInject(id=R.id.title)//标题
	private TextView titleView;
	@ViewInject(id=R.id.home_as_up)//返回button
	private Button homeUpButton;
	TimePicker timePicker;
	/**
	 * Date prefix of every request: loadSchedule joins it with fixed clock times, and submitOrder
	 * joins it with the slot start and end times.
	 */
	String selectedDate;//选中的时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yueche_confirm_stu);
		context = this;
		// Injection has to precede initViews, which registers listeners on the injected buttons.
		// initViews has to precede loadIntentData, because loadSchedule clears selectedSlots,
		// which initViews creates.
		inject.ViewInjector.inject(this);//注入
		httpClient = HttpClientUtils.getHttpUtils();
		dialogHelper = new ProcessDialogUtil(context);
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		initViews();//初始化数据
		loadIntentData();
	}
	
	/**
	 * 提交按钮的确认提示
	 */
	private void showConfirmDialog(){
		// The dialog is shown before its window attributes are changed. Its width is then
		// stretched to the display width, and the window is anchored at the bottom with the custom
		// animation.
		Dialog dialog = new Dialog(YuCheStupActivity.this, R.style.mydialog);
		dialog.show();
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		l.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(l); // 设置生效
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.activity_confirm_yueche);
		addressDescView = (TextView) window.findViewById(R.id.address_desc);
		schoolDescView = (TextView) window.findViewById(R.id.school_desc);
		coachNameDescView = (TextView) window.findViewById(R.id.jiaolian_name);
		timeDescView = (TextView) window.findViewById(R.id.select_time_desc);
		schoolDescView.setText("选择的驾校:"+schoolName);
		coachNameDescView.setText("选择的教练:"+coachName);
		// buildTimeRange also rewrites timeRange from selectedSlots, so this dialog has to be
		// built before timeRange is read for submission.
		timeDescView.setText("选择的时间段:"+buildTimeRange());
		addressDescView.setText("选择的地区:"+address);
		commitButton = (Button) window.findViewById(R.id.btnCommit);
		cancelButton = (Button) window.findViewById(R.id.cancle);
		cancelButton.setOnClickListener(new DialogCancelListener2(this, dialog));
		commitButton.setOnClickListener(new DialogConfirmListener(this, dialog));	
	}

	/**
	 * Builds one request map per entry of StringUtils.getTimeMap(timeRange), using each key as the
	 * slot start and its value as the end, so timeRange must already have been filled by
	 * buildTimeRange. All maps share the school, coach, price and user fields. The list is wrapped
	 * by JsonUtils.jsonStrs and posted with code 10001 after the progress dialog is shown.
	 */
	final void submitOrder(){
		List<Map<String, String>> models = new ArrayList<Map<String,String>>();
		Map<String, String> timeMap = StringUtils.getTimeMap(timeRange);
		
		for(String key: timeMap.keySet()){
			
		Map<String, String> o = new HashMap<String, String>();
		o.put("OrgID", schoolId);
		o.put("jiaoLianID", coachId);
		o.put("jiaoLianName", coachName);
		o.put("jiaoLianMobile", coachMobile!=null?coachMobile:"");
		o.put("CarNo", "");
		o.put("YuyueDT", selectedDate);
		// SDT and EDT join selectedDate and the time text with a single space.
		o.put("SDT", selectedDate+" "+key);
		o.put("EDT", selectedDate+" "+timeMap.get(key));
		// Needs AppState.loggedInUser to be set; that user supplies the id, name and phone.
		o.put("SysRegID", AppState.loggedInUser.getmId());
		o.put("YuyueName", AppState.loggedInUser.getName());
		o.put("YuyueMobile", AppState.loggedInUser.getPhone());
		o.put("IFTongyi", "");
		o.put("IFTo", "");
		o.put("Remark", "");
		o.put("type", "2");
		o.put("km", subjectType);//科目类型传值
		// After loadIntentData, price is not null here, because a missing or empty price is
		// replaced by "0".
		o.put("yy_money", price);
		o.put("pay_type", "0");
		o.put("if_pay", "0");
		o.put("CaochImgUrl", coachImageUrl);
		// A null or empty InvalidTime is replaced by Integer.MAX_VALUE, 2147483647, as text.
		if(invalidTime!=null&&!"".equals(invalidTime))
		o.put("InvalidTime", invalidTime);
		else
			o.put("InvalidTime", String.valueOf(Integer.MAX_VALUE));
		models.add(o);
		}
		
		String jsonStr = JsonUtils.jsonStrs("1", models);
		dialogHelper.showDialog("");
		httpClient.volleyPost(SERVICE_URL_LOWER_APP, jsonStr, 10001, responseHandler, "YuCheStupActivity");
	}
	
	
	/**
	 * Resets every slot to green and clickable first, so marks from the previously shown day do
	 * not carry over. It then asks for all bookings of this coach on selectedDate between 00:00:01
	 * and 23:59:59. The reply arrives through responseHandler with code 70001, and
	 * parseYuyueResponse paints the booked hours over this reset state.
	 */
	final void loadSchedule(){
		//查询教练某个时间段的预约信息
		resetSlotButtons();
		dialogHelper.showDialog("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgid", schoolId);//驾校id
		params.put("jiaoLianId", this.coachId);//教练id
		params.put("SearcheSDT", selectedDate+" 00:00:01");//选中的日期
		params.put("SearcheEDT", selectedDate+" 23:59:59");//跟开始日期相同
		params.put("ifinvalid", "0");//写死，不变
		params.put("type", "2");
		String xmlStr = JsonUtils.jsonToStr(2, "7", params);
		httpClient.volleyPost(SERVICE_URL_CAPITAL_APP, xmlStr, 70001, responseHandler, "YuCheStupActivity");	
	}
	
	/**
	 * Registers this activity as click listener on every day button, slot button, submit, both
	 * arrows, the home button and the date text, all routed through onClick. It also creates dates
	 * and selectedSlots, which later steps assume exist.
	 */
	private void initViews(){
		
		dates = new ArrayList<String>();
		dayButton1.setOnClickListener(this);
		dayButton2.setOnClickListener(this);
		dayButton3.setOnClickListener(this);
		dayButton4.setOnClickListener(this);
		dayButton5.setOnClickListener(this);
		dayButton6.setOnClickListener(this);
		dayButton7.setOnClickListener(this);
		dayButton8.setOnClickListener(this);
		dayButton9.setOnClickListener(this);
		dayButton10.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		slotButton1.setOnClickListener(this);
		slotButton2.setOnClickListener(this);
		slotButton3.setOnClickListener(this);
		slotButton4.setOnClickListener(this);
		slotButton5.setOnClickListener(this);
		slotButton6.setOnClickListener(this);
		slotButton7.setOnClickListener(this);
		slotButton8.setOnClickListener(this);
		slotButton9.setOnClickListener(this);
		slotButton10.setOnClickListener(this);
		selectedSlots = new ArrayList<String>();
		
		
		int month = calendar.get(Calendar.MONTH);
		// This initial text is overwritten by loadIntentData with the first entry of dates.
		dateView.setText("" + calendar.get(Calendar.YEAR)
				+ " —" + month
				+ " —" + calendar.get(Calendar.DAY_OF_MONTH));
		nextArrowView.setOnClickListener(this);
		prevArrowView.setOnClickListener(this);
		
		//添加支持移动端导航栏功能
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("完成约车");
		homeUpButton.setVisibility(View.VISIBLE);
		homeUpButton.setOnClickListener(this);
		dateView.setOnClickListener(this);
	}

	/**
	 * Reads the subject type from preferences, and coach, school, price and expiry from the intent
	 * extras, then fills the header. It builds the day buttons and loads the schedule for the
	 * first day. getIntent().getExtras() must not be null.
	 */
	private void loadIntentData(){
		subjectType = StringUtils.readPreferences(context, "select_km2", "type");
		Bundle bundles = this.getIntent().getExtras();
		price = bundles.getString("price");
		// A null or empty price shows a placeholder label and becomes "0", so buildTimeRange
		// multiplies by zero instead of failing to parse.
		if(!"".equals(price)&&price!=null){
			priceView.setText(price+"元/小时");
		}
		else{
			priceView.setText("价格暂未定");
			price = "0";
		}
		invalidTime = bundles.getString("InvalidTime");
		coachImageUrl = bundles.getString("imageUrl");
		schoolId = bundles.getString("schoolId");
		schoolName = bundles.getString("schoolName");
		address = bundles.getString("address");
		coachName = bundles.getString("coach_name");
		coachId = bundles.getString("cocachId");	
		coachMobile = bundles.getString("coachMobile");
		jxNameView.setText("驾校:" + schoolName);
		// Only subject types "2" and "3" set a label; any other value leaves addressView with its
		// layout text.
		if("2".equals(subjectType)){
			addressView.setText("科目二");
		}
		else if("3".equals(subjectType)){
			addressView.setText("科目三");
		}
		coachNameView.setText("教练:" + coachName);
		records = new ArrayList<YuCheRecordModel>();//创建新的记录
		refreshDateButtons();
		// The first day from TimeUtils.getDays() becomes the initial selection, so that list must
		// not be empty.
		selectedDate = dates.get(0);
		dateView.setText(selectedDate);
		loadSchedule();//加载可约车信息
	}
	
	/**
	 * Replaces dates with a fresh TimeUtils.getDays() list after clearing the old one. It labels
	 * the ten day buttons only when exactly ten days come back; otherwise the labels keep their
	 * previous text. The first button is highlighted because loadIntentData selects the first day.
	 */
	private void refreshDateButtons(){
		if(dates != null)
			dates.clear();
		List<String> ds = TimeUtils.getDays();
		dates = ds;
		if(dates.size()==10){
			dayButton1.setText(TimeUtils.getMonth(dates.get(0)));
			//初始化时，选中的instance,都为第一个button
			this.dayButton1.setBackgroundColor(context.getResources().getColor(R.color.main_color));//修改背景
			dayButton2.setText(TimeUtils.getMonth(dates.get(1)));
			dayButton3.setText(TimeUtils.getMonth(dates.get(2)));
			dayButton4.setText(TimeUtils.getMonth(dates.get(3)));
			dayButton5.setText(TimeUtils.getMonth(dates.get(4)));
			dayButton6.setText(TimeUtils.getMonth(dates.get(5)));
			dayButton7.setText(TimeUtils.getMonth(dates.get(6)));
			dayButton8.setText(TimeUtils.getMonth(dates.get(7)));
			dayButton9.setText(TimeUtils.getMonth(dates.get(8)));
			dayButton10.setText(TimeUtils.getMonth(dates.get(9)));
		}
	}
	
	/**
	 * Inflates the picker layout and seeds the TimePicker with the date currently in dateView
	 * through StringUtils.getDateStrs and setInitTime. It shows the picker in an AlertDialog.
	 * YuCheStupDateConfirmListener handles confirm; the cancel button has no listener, so it only
	 * dismisses the dialog.
	 */
	public void showDatePicker(){
		  LayoutInflater inflater=LayoutInflater.from(this);  
		  View dateViewer=inflater.inflate(R.layout.timepicker, null); 
		  TimePickerBuilder timePickerbuilder = new TimePickerBuilder(this);  
		  timePicker = new TimePicker(dateViewer, 1);  
		  timePicker.screenHeight=timePickerbuilder.getScreenHeight();  
		  String dateStr = dateView.getText().toString().trim();
		  String [] dateStrsTmp = StringUtils.getDateStrs(dateStr);
		  StringUtils.setInitTime(timePicker, dateStrsTmp);
		  new AlertDialog.Builder(this) .setTitle("请选择预约日期")  
		     .setView(dateViewer)
		     .setPositiveButton("确定", new YuCheStupDateConfirmListener(this))  //自定义实现
		     .setNegativeButton("取消",null)  
		     .show();  
		  
	}
	
	/**
	 * Requires a yuyueInfo array in the reply; getJSONArray throws JSONException when it is
	 * missing, before records is cleared. Each element's SDT is stored in a new record and
	 * converted by StringUtils.getYuCarTime into the hour text that disableSlot matches. A missing
	 * SDT throws mid-loop, leaving records with only the earlier elements.
	 */
	final void parseYuyueResponse(String response) throws JSONException{
		JSONObject root = new JSONObject(response);
		JSONArray jsonArray = root.getJSONArray("yuyueInfo");
		records.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                YuCheRecordModel summary = new YuCheRecordModel();
                String sdt = jsonObject.getString("SDT");
                summary.setSdt(sdt);
                disableSlot(StringUtils.getYuCarTime(sdt));
                records.add(summary);
        }
	}
	
	/**
	 * Maps an hour text to its slot button, from 8:00 for the first up to 17:00 for the tenth,
	 * then paints that button red and makes it unclickable. Matching is exact, so "08:00" or a
	 * time with seconds matches nothing and is ignored. Each call disables at most one button.
	 */
	private void disableSlot(String timeStr){
		if("8:00".equals(timeStr)){
			slotButton1.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton1.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("9:00".equals(timeStr)){
			slotButton2.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton2.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("10:00".equals(timeStr)){
			slotButton3.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton3.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("11:00".equals(timeStr)){
			slotButton4.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton4.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("12:00".equals(timeStr)){
			slotButton5.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton5.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("13:00".equals(timeStr)){
			slotButton6.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton6.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("14:00".equals(timeStr)){
			slotButton7.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton7.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("15:00".equals(timeStr)){
			slotButton8.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton8.setClickable(false);
			return;//设置背景为不可点击的
		}
		if("16:00".equals(timeStr)){
			slotButton9.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton9.setClickable(false);
			return;//设置背景为不可点击的
		}

		if("17:00".equals(timeStr)){
			slotButton10.setBackgroundResource(R.drawable.shape_red_time_bg);
			slotButton10.setClickable(false);
			return;//设置背景为不可点击的
		}
	}
	
	
	/**
	 * Undoes both selection and booking marks. It clears slotSelected and selectedSlots, then
	 * gives each slot its green background, the scale animation and the clickability that
	 * disableSlot may have removed.
	 */
	final void resetSlotButtons(){
		for(int i=0;i<slotSelected.length;i++){
			slotSelected[i] = false;
		}
		selectedSlots.clear();
		slotButton1.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton1);
		slotButton1.setClickable(true);
		slotButton2.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton2);
		slotButton2.setClickable(true);
		slotButton3.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton3);
		slotButton3.setClickable(true);
		slotButton4.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton4);
		slotButton4.setClickable(true);
		slotButton5.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton5);
		slotButton5.setClickable(true);
		slotButton6.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton6);
		slotButton6.setClickable(true);
		slotButton7.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton7);
		slotButton7.setClickable(true);
		slotButton8.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton8);
		slotButton8.setClickable(true);
		slotButton9.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton9);
		slotButton9.setClickable(true);
		slotButton10.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(slotButton10);
		slotButton10.setClickable(true);
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH) +1;
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		switch(v.getId()){
			case R.id.time1://点击时间1
				if(selectedSlotId!=R.id.time1){//如果是新点击的ID
					// Scrolls by the button's x offset from YueCheView.getX, highlights index 0
					// through initBtnbg, then reloads the schedule for dates.get(0). The other
					// nine day cases repeat this with their own index.
					int toX = YueCheView.getX(dayButton1);//获取当前点击的距离
					dateScroller.smoothScrollBy(toX, 0);//解析滑动的位置
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 0);
					selectedSlotId = R.id.time1;
					selectedDate = dates.get(0);
					loadSchedule();//重新获取约车信息	
				}				
				break;
			case R.id.submit:
				// An empty selection stops here with a toast, so showConfirmDialog and
				// buildTimeRange always see at least one slot.
				if(selectedSlots.size()==0){
					ToastUtil.showMessage(context, "至少选择一小时，才可以进行提交");
					return;
				}
				showConfirmDialog();
				break;
			case R.id.time2://点击时间2
				if(selectedSlotId!=R.id.time2){
					int toX = YueCheView.getX(dayButton2);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 1);
					selectedSlotId = R.id.time2;
					selectedDate = dates.get(1);
					loadSchedule();
				}
				break;
			case R.id.time3://点击时间3
				if(selectedSlotId!=R.id.time3){
					int toX = YueCheView.getX(dayButton3);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 2);
					selectedSlotId = R.id.time3;
					selectedDate = dates.get(2);
					loadSchedule();
				}
				break;
			case R.id.time4://点击时间4
				if(selectedSlotId!=R.id.time4){
					int toX = YueCheView.getX(dayButton4);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 3);
					selectedSlotId = R.id.time4;
					selectedDate = dates.get(3);
					loadSchedule();
				}
				break;
			case R.id.time5://点击时间5
				if(selectedSlotId!=R.id.time5){
					int toX = YueCheView.getX(dayButton5);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 4);
					selectedSlotId = R.id.time5;
					selectedDate = dates.get(4);
					loadSchedule();
				}
				break;
			case R.id.time6://点击时间6
				if(selectedSlotId!=R.id.time6){
					int toX = YueCheView.getX(dayButton6);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 5);
					selectedSlotId = R.id.time6;
					selectedDate = dates.get(5);
					loadSchedule();
				}
				break;
			case R.id.time7://点击时间7
				if(selectedSlotId!=R.id.time7){
					int toX = YueCheView.getX(dayButton7);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 6);
					selectedSlotId = R.id.time7;
					selectedDate = dates.get(6);
					loadSchedule();
				}
				break;
			case R.id.time8://点击时间8
				if(selectedSlotId!=R.id.time8){
					int toX = YueCheView.getX(dayButton8);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 7);
					selectedSlotId = R.id.time8;
					selectedDate = dates.get(7);
					loadSchedule();
				}
				break;
			case R.id.time9://点击时间9
				if(selectedSlotId!=R.id.time9){
					int toX = YueCheView.getX(dayButton9);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 8);
					selectedSlotId = R.id.time9;
					selectedDate = dates.get(8);
					loadSchedule();
				}
				break;
			case R.id.time10://点击时间10
				if(selectedSlotId!=R.id.time10){
					int toX = YueCheView.getX(dayButton10);
					dateScroller.smoothScrollBy(toX, 0);
					YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
							dayButton9, dayButton10, context, 9);
					selectedSlotId = R.id.time10;
					selectedDate = dates.get(9);
					loadSchedule();
				}
				break;
			case R.id.iv_go_ahead:{//日期减一天
				// compareData is given tomorrow's date and the shown date; when it returns false,
				// the toast appears and the date stays unchanged.
				if(!StringUtils.compareData(TimeUtils.getTomorrow(), dateView.getText().toString().trim())){//显示日期不晚于明天
						ToastUtil.showMessage(context, "亲，您请选择的预约日期必须是"+TimeUtils.getTomorrow()+"或"+TimeUtils.getTomorrow()+"之后的日期");
						break;
						}
					int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
					int dayCount = calendar.get(Calendar.DAY_OF_MONTH);
					// The lenient Calendar rolls day 0 back into the previous month, so stepping
					// back from the first of a month gives the last day of the month before.
					calendar.set(Calendar.DAY_OF_MONTH, nowDay-1);
					int temp = calendar.get(Calendar.MONTH) +1;
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					// Formats the date as year-month-day, with month and day padded to two digits:
					// month 3 and day 7 give a tail of -03-07.
					final String sqlDate =calendar.get(Calendar.YEAR)+"-"+
					(temp<10?("0"+temp):temp)+"-"+
					(day<10?("0"+day):day);
					dateView.setText(sqlDate);
					selectedDate = sqlDate;
					selectedSlots.clear();
					loadSchedule();
			break;
			}
			case R.id.tv_show:
				showDatePicker();
				break;
			case R.id.iv_go_back:{//日期向后推移
			int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
			int dayCount = calendar.get(Calendar.DAY_OF_MONTH);
			// The first tap adds dayOffset + 1 = 2 days, and later taps add 1 because dayOffset is
			// then 0. A calendar on the 10th moves to the 12th, then to the 13th. Overflow past
			// the month end rolls into the next month.
			calendar.set(Calendar.DAY_OF_MONTH, nowDay+dayOffset+1);
			int temp = calendar.get(Calendar.MONTH) +1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			final String sqlDate2 =calendar.get(Calendar.YEAR)+"-"+
			(temp<10?("0"+temp):temp)+"-"+
			(day<10?("0"+day):day);
			dateView.setText(sqlDate2);
			selectedDate = sqlDate2;
			dayOffset = 0;
			selectedSlots.clear();
			loadSchedule();
			break;
			}
			case R.id.time_one:
				// Each slot case flips its slotSelected entry, swaps the red and green backgrounds
				// and adds or removes its index string. Booked slots are unclickable, so they do
				// not receive taps.
				if(!slotSelected[0]){
					slotButton1.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[0] = true;
					selectedSlots.add("1");
				}
				else{
					slotButton1.setBackgroundResource(R.drawable.shape_green_time_bg);
					slotSelected[0] = false;
					// selectedSlots holds Strings, so remove("1") resolves to remove(Object) and
					// drops that value, not the element at an index.
					selectedSlots.remove("1");
				}
				break;
			case R.id.time_two:
				if(!slotSelected[1]){
					slotButton2.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[1] = true;
					selectedSlots.add("2");
				}
				else{
					slotButton2.setBackgroundResource(R.drawable.shape_green_time_bg);
					slotSelected[1] = false;
					selectedSlots.remove("2");
				}
				break;
			case R.id.time_three:
				if(!slotSelected[2]){
					slotSelected[2] = true;
					slotButton3.setBackgroundResource(R.drawable.shape_red_time_bg);
					selectedSlots.add("3");
				}
				else{
					slotButton3.setBackgroundResource(R.drawable.shape_green_time_bg);	
					slotSelected[2] = false;
					selectedSlots.remove("3");
				}
				break;
			case R.id.time_four:
				if(!slotSelected[3]){
					slotButton4.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[3] = true;
					selectedSlots.add("4");
				}
				else{
					slotButton4.setBackgroundResource(R.drawable.shape_green_time_bg);
					slotSelected[3] = false;
					selectedSlots.remove("4");
				}
				break;
			case R.id.time_five:
				if(!slotSelected[4]){
					slotButton5.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[4] = true;
					selectedSlots.add("5");
				}
				else{
					slotButton5.setBackgroundResource(R.drawable.shape_green_time_bg);
					slotSelected[4] = false;
					selectedSlots.remove("5");
				}
				break;
			case R.id.time_six:
				if(!slotSelected[5]){
					slotButton6.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[5] = true;
					selectedSlots.add("6");
				}
				else{
					slotButton6.setBackgroundResource(R.drawable.shape_green_time_bg);		
					slotSelected[5] = false;
					selectedSlots.remove("6");
				}
				break;
				
			case R.id.time_seven:
				if(!slotSelected[6]){
					slotButton7.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[6] = true;
					selectedSlots.add("7");
				}
				else{
					slotButton7.setBackgroundResource(R.drawable.shape_green_time_bg);		
					slotSelected[6] = false;
					selectedSlots.remove("7");
				}
				break;
			case R.id.time_eight:
				if(!slotSelected[7]){
					slotButton8.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[7] = true;
					selectedSlots.add("8");
				}
				else{
					slotButton8.setBackgroundResource(R.drawable.shape_green_time_bg);		
					slotSelected[7] = false;
					selectedSlots.remove("8");
				}
				break;
			case R.id.time_nine:
				if(!slotSelected[8]){
					slotButton9.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[8] = true;
					selectedSlots.add("9");
				}
				else{
					slotButton9.setBackgroundResource(R.drawable.shape_green_time_bg);		
					slotSelected[8] = false;
					selectedSlots.remove("9");
				}
				break;
			case R.id.time_ten:
				if(!slotSelected[9]){
					slotButton10.setBackgroundResource(R.drawable.shape_red_time_bg);
					slotSelected[9] = true;
					selectedSlots.add("10");
				}
				else{
					slotButton10.setBackgroundResource(R.drawable.shape_green_time_bg);
					slotSelected[9] = false;
					selectedSlots.remove("10");
				}
				break;
			case R.id.home_as_up:
				if (unusedCounter == 1) {// 已成功约车
					ToastUtil.showMessage(context, "约车成功");
				}
				// Result code 0 equals Activity.RESULT_CANCELED.
				setResult(0);
				finish();
				break;
		}
	}
	
	/**
	 * Turns each selected index into a one-hour range, from 1 for 08:00-08:59 up to 10 for
	 * 17:00-17:59, each followed by a comma. It stores the joined ranges in timeRange for
	 * submitOrder. The returned summary holds dateView's text, the ranges, the hour count and the
	 * count times price.
	 */
	private String buildTimeRange(){
		StringBuilder builder = new StringBuilder();
		timeRange = "";
		int count =0;
		// Order follows tap order: selecting slot 3 then slot 1 gives "10:00-10:59,08:00-08:59,"
		// and count 2.
		for(String slot: selectedSlots){
			switch(Integer.parseInt(slot)){
			case 1:
				builder.append("08:00-08:59,");
				count ++;
				break;
			case 2:
				builder.append("09:00-09:59,");
				count ++;
				break;
			case 3:
				builder.append("10:00-10:59,");
				count ++;
				break;
			case 4:
				builder.append("11:00-11:59,");
				count ++;
				break;
			case 5:
				builder.append("12:00-12:59,");
				count ++;
				break;
			case 6:
				builder.append("13:00-13:59,");
				count ++;
				break;
			case 7:
				builder.append("14:00-14:59,");
				count ++;
				break;
			case 8:
				builder.append("15:00-15:59,");
				count ++;
				break;
			case 9:
				builder.append("16:00-16:59,");
				count ++;
				break;
			case 10:
				builder.append("17:00-17:59,");
				count ++;
				break;
			}
		}
		timeRange = builder.toString();
		// With price "50" and two slots, the tail reads 共计:2小时,100元. Integer.parseInt throws
		// NumberFormatException for a non-integer price such as "50.5". The date part is
		// dateView's text, not selectedDate.
		return dateView.getText().toString() +" "+ builder.toString()+"共计:"+count+"小时,"+((price!=null&&!"".equals(price))?(count*Integer.parseInt(price)+"元"):"");
	}
}

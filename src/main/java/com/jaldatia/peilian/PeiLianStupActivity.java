/*
 * Lets a student book hourly practice sessions with one coach: a row of ten day buttons,
 * previous/next arrows and a date picker choose the date, and ten hour buttons (8:00 to 17:59)
 * choose the slots. Each date change clears the current selection and posts a query for that date
 * with request code 70001. Its JSON can be parsed by parseReservations, which paints
 * already-booked hours red and disables them. Submitting opens a bottom confirmation dialog whose
 * summary step fills selectedTimeRanges, which submitReservation then turns into one request entry
 * per range, posted with code 10001. Both requests carry the tag "PeiLianStupActivity", which
 * onDestroy uses to cancel them.
 */
package com.jaldatia.peilian;

import android.app.Activity;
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
import android.widget.Toast;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.time.TimePicker;
import com.jaldatia.time.TimePickerBuilder;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.utils.YueCheView;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 陪练预约页面（学员端）
 */
public class PeiLianStupActivity extends BaseActivity implements View.OnClickListener {

	private TextView jxNameView, addressView, coachNameView, titleView;
	String schoolId = "", schoolName = "", coachMobile = "", address = "", coachName = "", coachId = "";
	private Button backButton;// 返回键
	private Button hourSlot1Button, hourSlot2Button, hourSlot3Button, // 小时预约
			hourSlot4Button, hourSlot5Button, hourSlot6Button, hourSlot7Button, hourSlot8Button,
			hourSlot9Button, hourSlot10Button;
	private TextView priceView;// 价格
	private Button submitButton;// 提交按钮
	private List<YuCheRecordModel> reservationRecords;// 保存教练的预约时间记录
	/**
	 * Index i is hour button i+1, covering hour 8+i; it always mirrors whether the string "i+1" is
	 * in selectedSlots, and the two are only changed together in onClick and clearSelectedSlots.
	 */
	private boolean[] slotSelected = new boolean[10];// 每个小时是否被选择的状态值
	private HttpClientUtils httpClient;// 统一网络请求管理
	/**
	 * Queries go to the upper-case path with request code 70001 and bookings go to the lower-case
	 * path with code 10001; the two constants differ only in the case of one path segment.
	 */
	private static final String SERVICE_URL_UPPER = "http://booking.example:9002/App/YuYueService/";// 约车接口【大写】
	private static final String SERVICE_URL_LOWER = "http://booking.example:9002/app/YuYueService/";// 约车接口【小写】
	// 时间选择
	private ImageView goAheadView, goBackView; // 左右按钮
	TextView dateView; // 时间文本框
	Calendar calendar;
	// 天
	private Button dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8,
			dayButton9, dayButton10;
	private HorizontalScrollView dayScrollView;// 横向滚动条控件
	private List<String> dayList;// 获取全部的天
	String selectedDate;// 选择的日期
	private TextView dialogSchoolView, dialogCoachNameView, dialogSelectTimeView, dialogAddressView;
	private Button dialogConfirmButton, dialogCancelButton;
	private String price;
	/**
	 * Holds slot numbers "1" to "10" in the order they were tapped, so the summary and the
	 * submitted ranges follow tap order rather than clock order.
	 */
	List<String> selectedSlots;// 选中的小时
	private String noSelectionMarker = "-1";
	/**
	 * Only read in this class: while it is 0 the query shows the loading dialog, and when it is 1
	 * the back button shows a success toast.
	 */
	int requestCount = 0;
	private ProgressDialog progressDialog;
	Context context;
	TimePicker timePicker;
	/**
	 * Written only by buildSelectionSummary as comma-terminated "HH:mm-HH:mm," pieces, and read by
	 * submitReservation, so the summary must be built before a submit.
	 */
	private String selectedTimeRanges = "";// 选中的时间段
	private boolean autoRefresh = true;
	/**
	 * Starts at -1, so the first tap on any day button runs the query, even on the first button
	 * that initDayButtons has already highlighted.
	 */
	private int selectedDayButtonId = -1;// 当前选中的那一天的按钮
	private String courseType = ""; // 科目类型
	ProcessDialogUtil loadingDialog;

	/**
	 * The calendar must be set before initViews, which reads it, and httpClient and loadingDialog
	 * before initData, which ends by calling queryReservations.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yueche_confirm_stu);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		loadingDialog = new ProcessDialogUtil(context);
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		initViews();
		initData();
	}

	// 弹出对话框
	private void showConfirmDialog() {
		// The dialog is shown before its window is sized and filled; its layout is then set
		// directly on the window, and the views are looked up from that window each time it opens.
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Stretches the dialog to the full display width; with bottom gravity it becomes a sheet
		// along the bottom edge.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.getWindow().setContentView(R.layout.activity_confirm_yueche);
		dialogAddressView = (TextView) dialog.getWindow().findViewById(R.id.address_desc);
		dialogSchoolView = (TextView) dialog.getWindow().findViewById(R.id.school_desc);
		dialogCoachNameView = (TextView) dialog.getWindow().findViewById(R.id.jiaolian_name);
		dialogSelectTimeView = (TextView) dialog.getWindow().findViewById(R.id.select_time_desc);
		// 设置
		dialogSchoolView.setText("选择的驾校:" + schoolName);
		dialogCoachNameView.setText("选择的教练:" + coachName);
		// Besides returning the text, this call refills selectedTimeRanges, which the later submit
		// depends on.
		String content = buildSelectionSummary();
		dialogSelectTimeView.setText("选择的世间段:" + content);
		dialogAddressView.setText("选择的地区:" + address);
		dialogConfirmButton = (Button) dialog.getWindow().findViewById(R.id.btnCommit);
		dialogCancelButton = (Button) dialog.getWindow().findViewById(R.id.cancle);
		// Both listeners receive the activity and this dialog instance; the dialog fields are
		// overwritten on every open, so they always point at the latest dialog.
		dialogCancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
		dialogConfirmButton.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
	}

	/**
	 * 提交预约
	 */
	final void submitReservation() {
		// Builds one parameter map per start/end pair that StringUtils.getTimeMap parses out of
		// selectedTimeRanges. If nothing was selected, the list is empty but is still posted.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> startEnd = StringUtils.getTimeMap(selectedTimeRanges);
		// Each key is used as a start time and its value as the end time, both prefixed with the
		// selected date and a space.
		for (String key : startEnd.keySet()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("OrgID", schoolId);
			params.put("jiaoLianID", coachId);
			params.put("jiaoLianName", coachName);
			// A missing coach phone from the intent is sent as an empty string instead of null.
			params.put("jiaoLianMobile", coachMobile != null ? coachMobile : "");
			params.put("CarNo", "");
			params.put("YuyueDT", selectedDate);
			params.put("SDT", selectedDate + " " + key);
			params.put("EDT", selectedDate + " " + startEnd.get(key));
			params.put("SysRegID", AppState.loggedInUser.getmId());
			params.put("YuyueName", AppState.loggedInUser.getName());
			params.put("YuyueMobile", AppState.loggedInUser.getPhone());
			params.put("IFTongyi", "");
			params.put("IFTo", "");
			params.put("Remark", "");
			params.put("type", "3");// 约课类型
			params.put("km", courseType);// 预约课程类型
			list.add(params);
		}
		// 转化为json字符串
		String content = JsonUtils.jsonStrs("1", list);
		loadingDialog.showDialog("正在约车申请,请稍等..");
		// The response reaches responseHandler under code 10001. The tag must match the one
		// cancelled in onDestroy.
		httpClient.volleyPost(SERVICE_URL_LOWER, content, 10001, responseHandler, "PeiLianStupActivity");
	}

	/**
	 * 处理各种回调
	 */
	private Handler responseHandler = new ReservationResultHandler(this);

	/**
	 * 查询教练的预约信息
	 */
	final void queryReservations() {
		// The spinner is shown only while requestCount is 0, so queries made when it has another
		// value run without a loading dialog.
		if (requestCount == 0) {
			loadingDialog.showDialog("加载数据中...");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgid", schoolId);
		params.put("jiaoLianId", coachId);
		// The search window covers the whole selected day, from one second after midnight to
		// 23:59:59, in "yyyy-MM-dd HH:mm:ss" form built on selectedDate.
		params.put("SearcheSDT", selectedDate + " 00:00:01");
		params.put("SearcheEDT", selectedDate + " 23:59:59");
		params.put("type", "3");// 添加请求类型
		// Posted with code 70001 and the same handler and tag as bookings, so the handler tells
		// the two replies apart by that code.
		String content = JsonUtils.jsonToStr(2, "7", params);
		httpClient.volleyPost(SERVICE_URL_UPPER, content, 70001, responseHandler, "PeiLianStupActivity");
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The list starts empty here and is replaced by initDayButtons, which runs later from
		// initData.
		dayList = new ArrayList<String>();
		dayScrollView = (HorizontalScrollView) findViewById(R.id.hScrollerView);
		dayButton1 = (Button) findViewById(R.id.time1);
		dayButton2 = (Button) findViewById(R.id.time2);
		dayButton3 = (Button) findViewById(R.id.time3);
		dayButton4 = (Button) findViewById(R.id.time4);
		dayButton5 = (Button) findViewById(R.id.time5);
		dayButton6 = (Button) findViewById(R.id.time6);
		dayButton7 = (Button) findViewById(R.id.time7);
		dayButton8 = (Button) findViewById(R.id.time8);
		dayButton9 = (Button) findViewById(R.id.time9);
		dayButton10 = (Button) findViewById(R.id.time10);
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
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		priceView = (TextView) findViewById(R.id.price);
		hourSlot1Button = (Button) findViewById(R.id.time_one);
		hourSlot2Button = (Button) findViewById(R.id.time_two);
		hourSlot3Button = (Button) findViewById(R.id.time_three);
		hourSlot4Button = (Button) findViewById(R.id.time_four);
		hourSlot5Button = (Button) findViewById(R.id.time_five);
		hourSlot6Button = (Button) findViewById(R.id.time_six);
		hourSlot7Button = (Button) findViewById(R.id.time_seven);
		hourSlot8Button = (Button) findViewById(R.id.time_eight);
		hourSlot9Button = (Button) findViewById(R.id.time_nine);
		hourSlot10Button = (Button) findViewById(R.id.time_ten);
		hourSlot1Button.setOnClickListener(this);
		hourSlot2Button.setOnClickListener(this);
		hourSlot3Button.setOnClickListener(this);
		hourSlot4Button.setOnClickListener(this);
		hourSlot5Button.setOnClickListener(this);
		hourSlot6Button.setOnClickListener(this);
		hourSlot7Button.setOnClickListener(this);
		hourSlot8Button.setOnClickListener(this);
		hourSlot9Button.setOnClickListener(this);
		hourSlot10Button.setOnClickListener(this);
		// Every button, arrow, the date text and the back button send their clicks to this
		// activity's single onClick switch.
		selectedSlots = new ArrayList<String>();
		// 时间选择
		dateView = (TextView) findViewById(R.id.tv_show);
		int month = calendar.get(Calendar.MONTH);
		dateView.setText(calendar.get(Calendar.YEAR) + " —" + month + " —" + calendar.get(Calendar.DAY_OF_MONTH));
		goAheadView = (ImageView) findViewById(R.id.iv_go_ahead);
		goBackView = (ImageView) findViewById(R.id.iv_go_back);
		goAheadView.setOnClickListener(this);
		goBackView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("完成陪练");
		backButton = (Button) findViewById(R.id.home_as_up);// 返回键
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		jxNameView = (TextView) findViewById(R.id.jx_name);
		addressView = (TextView) findViewById(R.id.address);
		coachNameView = (TextView) findViewById(R.id.coach_name);
		// Tapping the date text opens showDatePicker, which seeds the picker from whatever text is
		// shown at that moment.
		dateView.setOnClickListener(this);
	}

	private int dayOffset = 1;// 右移动的天

	/**
	 * 获取传递过来的参数
	 */
	private void initData() {
		// The course type comes from shared preferences rather than the intent; "2" and "3" change
		// the label below, and any other value leaves its layout text in place.
		courseType = StringUtils.readPreferences(context, "select_km2", "type");
		// All later reads assume the launching intent carries extras, because getString is called
		// on this bundle without a null check.
		Bundle bundle = getIntent().getExtras();
		/* 价格 */
		price = bundle.getString("price");
		// Without a price the page shows "价格暂未定", and buildSelectionSummary later leaves the total
		// amount out.
		if (!"".equals(price) && price != null) {
			priceView.setText(price + "元/小时");
		} else {
			priceView.setText("价格暂未定");
		}
		/* 驾校编号,驾校名称,驾校地址 */
		schoolId = bundle.getString("schoolId");
		schoolName = bundle.getString("schoolName");
		address = bundle.getString("address");
		/* 教练编号,教练名称,教练电话 */
		coachName = bundle.getString("coach_name");
		// The extra key is read exactly as "cocachId"; the caller must put the coach id under that
		// spelling.
		coachId = bundle.getString("cocachId");
		coachMobile = bundle.getString("coachMobile");
		jxNameView.setText("驾校:" + schoolName);
		// The view named for the address shows the course subject here; the school address itself
		// appears only in the confirmation dialog.
		if ("2".equals(courseType)) {
			addressView.setText("科目二");
		} else if ("3".equals(courseType)) {
			addressView.setText("科目三");
		}
		coachNameView.setText("教练:" + coachName);
		// 明天
		selectedDate = TimeUtils.getTomorrow();
		dateView.setText(selectedDate);
		reservationRecords = new ArrayList<YuCheRecordModel>();
		// The day buttons must be filled before the query, because the day-button clicks read
		// dayList by index.
		initDayButtons();// 初始化天数所显示的按钮
		queryReservations();// 查询所选日期的约车记录
	}

	/**
	 * 初始化天数所显示的按钮
	 */
	private void initDayButtons() {
		// The old list is cleared and then replaced by a new one from TimeUtils.getDays.
		if (dayList != null) {
			dayList.clear();
		}
		// 获取10天
		dayList = TimeUtils.getDays();
		// The labels are set only when exactly ten days come back, and the first button is painted
		// with the main colour to mark it as current.
		if (dayList.size() == 10) {
			dayButton1.setText(TimeUtils.getMonth(dayList.get(0)));
			dayButton1.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			dayButton2.setText(TimeUtils.getMonth(dayList.get(1)));
			dayButton3.setText(TimeUtils.getMonth(dayList.get(2)));
			dayButton4.setText(TimeUtils.getMonth(dayList.get(3)));
			dayButton5.setText(TimeUtils.getMonth(dayList.get(4)));
			dayButton6.setText(TimeUtils.getMonth(dayList.get(5)));
			dayButton7.setText(TimeUtils.getMonth(dayList.get(6)));
			dayButton8.setText(TimeUtils.getMonth(dayList.get(7)));
			dayButton9.setText(TimeUtils.getMonth(dayList.get(8)));
			dayButton10.setText(TimeUtils.getMonth(dayList.get(9)));
		}
	}

	/**
	 * 获取日期
	 */
	public void showDatePicker() {
		// 日期选择器的布局
		View view = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		// 时间dialog
		TimePickerBuilder builder = new TimePickerBuilder(this);
		// Kept in a package-visible field rather than a local, so other classes in the package
		// that hold this activity, such as the listener below, can reach the picker.
		timePicker = new TimePicker(view, 1);
		timePicker.screenHeight = builder.getScreenHeight();
		// The date currently shown is split into parts and used as the picker's starting value.
		String[] s = StringUtils.getDateStrs(dateView.getText().toString().trim());
		StringUtils.setInitTime(timePicker, s);
		new AlertDialog.Builder(this).setTitle("请选择预约日期").setView(view)
				.setPositiveButton("确定", new DateConfirmListener(this)).setNegativeButton("取消", null).show();
	}

	/**
	 * 解析数据
	 */
	final void parseReservations(String s) throws JSONException {
		// Expects a JSON object with a "yuyueInfo" array; a missing key or a non-object item
		// throws JSONException to the caller.
		JSONObject jo = new JSONObject(s);
		JSONArray ja = jo.getJSONArray("yuyueInfo");
		// Earlier records are dropped, but button colours are not reset here; the date-change
		// paths call clearSelectedSlots before querying, so that reset happens first.
		reservationRecords.clear();
		YuCheRecordModel model;
		for (int i = 0; i < ja.length(); i++) {
			JSONObject item = ja.getJSONObject(i);
			model = new YuCheRecordModel();
			json2Model(item, model);
			reservationRecords.add(model);
		}
	}

	/**
	 * 设置数据，并标记已被预约的时间段
	 */
	private void json2Model(JSONObject jsonObject, YuCheRecordModel model) throws JSONException {
		// Each record keeps only its start time; the end time is not read.
		String sdt = jsonObject.getString("SDT");
		model.setSdt(sdt);
		// The start time is reduced to an hour string such as "9:00", which decides the button
		// marked as booked.
		String time = StringUtils.getYuCarTime(sdt);
		markSlotBooked(time);
	}

	/**
	 * 标记时间框区间
	 */
	private void markSlotBooked(String time) {
		// Matching is exact and has no leading zero: "9:00" marks the second button, while "09:00"
		// or any hour outside 8:00 to 17:00 marks nothing. A booked button is painted red and made
		// unclickable, so its onClick toggle never fires.
		if ("8:00".equals(time)) {
			hourSlot1Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot1Button.setClickable(false);
		} else if ("9:00".equals(time)) {
			hourSlot2Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot2Button.setClickable(false);
		} else if ("10:00".equals(time)) {
			hourSlot3Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot3Button.setClickable(false);
		} else if ("11:00".equals(time)) {
			hourSlot4Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot4Button.setClickable(false);
		} else if ("12:00".equals(time)) {
			hourSlot5Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot5Button.setClickable(false);
		} else if ("13:00".equals(time)) {
			hourSlot6Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot6Button.setClickable(false);
		} else if ("14:00".equals(time)) {
			hourSlot7Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot7Button.setClickable(false);
		} else if ("15:00".equals(time)) {
			hourSlot8Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot8Button.setClickable(false);
		} else if ("16:00".equals(time)) {
			hourSlot9Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot9Button.setClickable(false);
		} else if ("17:00".equals(time)) {
			hourSlot10Button.setBackgroundResource(R.drawable.shape_red_time_bg);
			hourSlot10Button.setClickable(false);
		}
	}

	/**
	 * 重置所有已确认的按钮
	 */
	final void resetSlotButtons() {
		// Every hour button is painted green and made clickable again, which undoes both the
		// booked marks and the user's red selections.
		hourSlot1Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot1Button.setClickable(true);
		hourSlot2Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot2Button.setClickable(true);
		hourSlot3Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot3Button.setClickable(true);
		hourSlot4Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot4Button.setClickable(true);
		hourSlot5Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot5Button.setClickable(true);
		hourSlot6Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot6Button.setClickable(true);
		hourSlot7Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot7Button.setClickable(true);
		hourSlot8Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot8Button.setClickable(true);
		hourSlot9Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot9Button.setClickable(true);
		hourSlot10Button.setBackgroundResource(R.drawable.shape_green_time_bg);
		hourSlot10Button.setClickable(true);
	}

	/**
	 * 清除已选中的小时
	 */
	void clearSelectedSlots() {
		// The list, the boolean array and the button colours are cleared together so they stay in
		// step before the next day's bookings are painted.
		selectedSlots.clear();
		Arrays.fill(slotSelected, false);
		resetSlotButtons();
	}

	@Override
	public void onClick(View v) {
		// Today's date is read from the calendar before the switch; the arrow cases then recompute
		// year, month and day after moving the calendar.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		month += 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		switch (v.getId()) {
		case R.id.home_as_up:// 左上角返回按钮
			// Leaving always reports RESULT_CANCELED to the caller, even when the success toast is
			// shown.
			if (requestCount == 1) {// 已成功预约
				Toast.makeText(context, "教练预约成功", Toast.LENGTH_SHORT).show();
			}
			this.setResult(Activity.RESULT_CANCELED);
			this.finish();
			break;
		case R.id.iv_go_back: { // 右移动按钮
			// Trace: the calendar holds today (day D) while tomorrow is shown. The first tap gives
			// day = D + 1 and sets D + 2, one day after the shown date. dayOffset then drops to 0,
			// so later taps move one day each, from D + 2 to D + 3 and so on.
			day += dayOffset;
			calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar is lenient by default, so a day past the month's end rolls over: setting 32
			// in January gives the first of February.
			calendar.set(Calendar.DAY_OF_MONTH, day + 1);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			// Month and day are padded to two digits, so the value matches the "yyyy-MM-dd" form
			// used by the query and by TimeUtils.getTomorrow.
			String time = year + "-" + (month >= 10 ? month : ("0" + month)) + "-"
					+ (day >= 10 ? day : ("0" + day));
			dateView.setText(time);
			selectedDate = time;
			// After the first forward tap the calendar and the shown date agree, so no further
			// offset is added.
			dayOffset = 0;
			clearSelectedSlots();
			// 查询预约情况
			queryReservations();
		}
			break;
		case R.id.tv_show:// 中间日期按钮
			showDatePicker();
			break;
		case R.id.iv_go_ahead: {// 左移动
			// Going back is refused while the shown text equals tomorrow, which keeps the earliest
			// bookable date at tomorrow.
			if (dateView.getText().toString().trim().equals(TimeUtils.getTomorrow())) {
				// A duration of 1 equals Toast.LENGTH_LONG.
				Toast.makeText(context, "亲，您请选择的预约日期必须是" + TimeUtils.getTomorrow() + "或" + TimeUtils.getTomorrow() + "之后的日期",
						1).show();
			} else {
				day = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.get(Calendar.DAY_OF_MONTH);
				// Moves the calendar back one day; a day of 0 rolls back into the last day of the
				// previous month.
				calendar.set(Calendar.DAY_OF_MONTH, day - 1);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				String time = year + "-" + (month >= 10 ? month : ("0" + month)) + "-"
						+ (day >= 10 ? day : ("0" + day));
				dateView.setText(time);
				selectedDate = time;
				clearSelectedSlots();
				// 查询预约情况
				queryReservations();
			}
		}
			break;

		case R.id.time1:// 天1
			// A tap on the day that is already selected does nothing, which avoids a second query
			// for the same date.
			if (selectedDayButtonId != R.id.time1) {
				int x = YueCheView.getX(dayButton1);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 0);
				selectedDayButtonId = R.id.time1;
				// The ten day buttons map to dayList indexes 0 to 9, so these cases need the list
				// to hold ten entries.
				selectedDate = dayList.get(0);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time2:// 天2
			if (selectedDayButtonId != R.id.time2) {
				int x = YueCheView.getX(dayButton2);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 1);
				selectedDayButtonId = R.id.time2;
				selectedDate = dayList.get(1);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time3:// 天3
			if (selectedDayButtonId != R.id.time3) {
				int x = YueCheView.getX(dayButton3);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 2);
				selectedDayButtonId = R.id.time3;
				selectedDate = dayList.get(2);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time4:// 天4
			if (selectedDayButtonId != R.id.time4) {
				int x = YueCheView.getX(dayButton4);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 3);
				selectedDayButtonId = R.id.time4;
				selectedDate = dayList.get(3);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time5:// 天5
			if (selectedDayButtonId != R.id.time5) {
				int x = YueCheView.getX(dayButton5);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 4);
				selectedDayButtonId = R.id.time5;
				selectedDate = dayList.get(4);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time6:// 天6
			if (selectedDayButtonId != R.id.time6) {
				int x = YueCheView.getX(dayButton6);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 5);
				selectedDayButtonId = R.id.time6;
				selectedDate = dayList.get(5);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time7:// 天7
			if (selectedDayButtonId != R.id.time7) {
				int x = YueCheView.getX(dayButton7);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 6);
				selectedDayButtonId = R.id.time7;
				selectedDate = dayList.get(6);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time8:// 天8
			if (selectedDayButtonId != R.id.time8) {
				int x = YueCheView.getX(dayButton8);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 7);
				selectedDayButtonId = R.id.time8;
				selectedDate = dayList.get(7);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time9:// 天9
			if (selectedDayButtonId != R.id.time9) {
				int x = YueCheView.getX(dayButton9);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 8);
				selectedDayButtonId = R.id.time9;
				selectedDate = dayList.get(8);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time10:// 天10
			if (selectedDayButtonId != R.id.time10) {
				int x = YueCheView.getX(dayButton10);
				dayScrollView.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7,
						dayButton8, dayButton9, dayButton10, context, 9);
				selectedDayButtonId = R.id.time10;
				selectedDate = dayList.get(9);
				clearSelectedSlots();
				queryReservations();
			}
			break;
		case R.id.time_one:// 8:00-8:59
			// Each hour button toggles: the first tap paints it red and adds its slot number, and
			// the next tap paints it green and removes it.
			if (!slotSelected[0]) {
				hourSlot1Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[0] = true;
				selectedSlots.add("1");
			} else {
				hourSlot1Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[0] = false;
				// A String argument calls List.remove(Object), so this removes the value "1"
				// rather than the element at an index.
				selectedSlots.remove("1");
			}
			break;
		case R.id.time_two:// 9:00-9:59
			if (!slotSelected[1]) {
				hourSlot2Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[1] = true;
				selectedSlots.add("2");
			} else {
				hourSlot2Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[1] = false;
				selectedSlots.remove("2");
			}
			break;
		case R.id.time_three: // 10:00-10:59
			if (!slotSelected[2]) {
				slotSelected[2] = true;
				hourSlot3Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				selectedSlots.add("3");
			} else {
				hourSlot3Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[2] = false;
				selectedSlots.remove("3");
			}
			break;
		case R.id.time_four:// 11:00-11:59
			if (!slotSelected[3]) {
				hourSlot4Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[3] = true;
				selectedSlots.add("4");
			} else {
				hourSlot4Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[3] = false;
				selectedSlots.remove("4");
			}
			break;
		case R.id.time_five: // 12:00-12:59
			if (!slotSelected[4]) {
				hourSlot5Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[4] = true;
				selectedSlots.add("5");
			} else {
				hourSlot5Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[4] = false;
				selectedSlots.remove("5");
			}
			break;
		case R.id.time_six:// 13:00-13:59
			if (!slotSelected[5]) {
				hourSlot6Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[5] = true;
				selectedSlots.add("6");
			} else {
				hourSlot6Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[5] = false;
				selectedSlots.remove("6");
			}
			break;
		case R.id.time_seven:// 14:00-14:59
			if (!slotSelected[6]) {
				hourSlot7Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[6] = true;
				selectedSlots.add("7");
			} else {
				hourSlot7Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[6] = false;
				selectedSlots.remove("7");
			}
			break;
		case R.id.time_eight:// 15:00-15:59
			if (!slotSelected[7]) {
				hourSlot8Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[7] = true;
				selectedSlots.add("8");
			} else {
				hourSlot8Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[7] = false;
				selectedSlots.remove("8");
			}
			break;

		case R.id.time_nine: // 16:00-16:59
			if (!slotSelected[8]) {
				hourSlot9Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[8] = true;
				selectedSlots.add("9");
			} else {
				hourSlot9Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[8] = false;
				selectedSlots.remove("9");
			}
			break;

		case R.id.time_ten: // 17:00-17:59
			if (!slotSelected[9]) {
				hourSlot10Button.setBackgroundResource(R.drawable.shape_red_time_bg);
				slotSelected[9] = true;
				selectedSlots.add("10");
			} else {
				hourSlot10Button.setBackgroundResource(R.drawable.shape_green_time_bg);
				slotSelected[9] = false;
				selectedSlots.remove("10");
			}
			break;
		case R.id.submit:// 提交
			// An empty selection is stopped here, so the dialog and the submit path never start
			// with no hours chosen.
			if (selectedSlots.size() == 0) {
				Toast.makeText(context, "至少选择一小时，才可以进行提交", Toast.LENGTH_LONG).show();
			} else {
				showConfirmDialog();
			}
			break;
		}
	}

	/**
	 * 拼接所选时间段、总小时数和总价
	 */
	private String buildSelectionSummary() {
		// Each slot number maps to a fixed one-hour range and adds one hour. Numbers outside 1 to
		// 10 add neither text nor hours.
		int totalHours = 0;
		StringBuilder sBuilder = new StringBuilder();
		selectedTimeRanges = "";
		for (String slotStr : selectedSlots) {
			// The slot strings come only from onClick, so each is a number from "1" to "10" and
			// parses without error.
			int slot = Integer.parseInt(slotStr);
			switch (slot) {
			case 1:
				sBuilder.append("08:00-08:59,");
				totalHours++;
				break;
			case 2:
				sBuilder.append("09:00-09:59,");
				totalHours++;
				break;
			case 3:
				sBuilder.append("10:00-10:59,");
				totalHours++;
				break;
			case 4:
				sBuilder.append("11:00-11:59,");
				totalHours++;
				break;
			case 5:
				sBuilder.append("12:00-12:59,");
				totalHours++;
				break;
			case 6:
				sBuilder.append("13:00-13:59,");
				totalHours++;
				break;
			case 7:
				sBuilder.append("14:00-14:59,");
				totalHours++;
				break;
			case 8:
				sBuilder.append("15:00-15:59,");
				totalHours++;
				break;
			case 9:
				sBuilder.append("16:00-16:59,");
				totalHours++;
				break;
			case 10:
				sBuilder.append("17:00-17:59,");
				totalHours++;
				break;
			}
		}
		selectedTimeRanges = sBuilder.toString();
		// Example: with slots "1" and "2" selected and a price of "150", this gives the date, then
		// "08:00-08:59,09:00-09:59,共计:2小时,300元". The price must be an integer string, or parseInt
		// throws.
		String s = selectedDate + " " + selectedTimeRanges + "共计:" + totalHours + "小时,"
				+ (price != null && !"".equals(price) ? totalHours * Integer.parseInt(price) + "元" : "");
		return s;
	}

	@Override
	protected void onDestroy() {
		// The tag cancelled here must stay the same as the one passed to both volleyPost calls, or
		// their replies can reach the handler after the activity is gone.
		super.onDestroy();
		// 取消所有的正在请求的事件
		BasicApplication.getRequestInstance().cancelAll("PeiLianStupActivity");
	}
}

/*
 * Drives a student's hour-by-hour driving-lesson booking screen. onCreate injects the annotated
 * views, wires every button to onClick, picks the subject from the user's status, fills ten date
 * buttons and asks the server for organisation settings. Each request carries responseHandler and
 * its own integer code, and the package-visible parse methods turn replies into fields and widget
 * state. parseCoachInfo stores the coach, then calls loadDayRecords, which turns all ten hour
 * buttons green before parseDayRecords marks booked hours red. Tapped hours fill selectedTimes,
 * and submit posts one entry per chosen hour. A radio group switches among three panes, each
 * loading its own list.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import inject.ViewInject;
import app.state.AppState;
import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.adapter.CoachStuYyAdapter;
import com.jaldatia.adapter.YuyueItemStuAdapter;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.time.TimePicker;
import com.jaldatia.time.TimePickerBuilder;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.DateUtil;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.OrderMessageDialog;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.utils.YueCheView;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员预约界面
 */
public class YuyueActivity_Stu extends BaseActivity  implements View.OnClickListener{
	public static YuCheStuActivity stuActivity;

	private static final String ORG_SERVICE_URL = "http://api.booking.example:9002/app/orgService";
	private static final String JX_YUYUE_URL = "http://api.booking.example:9003/app/JXyuyue";
	/**
	 * Tag passed with most requests and later given to cancelAll in onDestroy; loadOrgInfo passes
	 * a different tag string.
	 */
	private static final String TAG = "YuyueActivity_Stu";
	private static final String YUYUE_SERVICE_URL = "http://api.booking.example:9002/app/YuYueService/";
	private static final String USER_SERVICE_URL = "http://api.booking.example:9002/app/UserService/";
	@ViewInject(id = R.id.teaName)
	private TextView teacherNameView;
	@ViewInject(id = R.id.teaPhone)
	private TextView teacherPhoneView;
	@ViewInject(id = R.id.carNum)
	private TextView carNumView;
	
	private TextView descView;
	/**
	 * Day the hour grid refers to; sent in day queries and used as the date of every submitted
	 * booking.
	 */
	String selectedDate;
	@ViewInject(id = R.id.time_one)
	private Button timeOneBtn;
	@ViewInject(id = R.id.time_two)
	private Button timeTwoBtn;
	@ViewInject(id = R.id.time_three)
	private Button timeThreeBtn;
	@ViewInject(id = R.id.time_four)
	private Button timeFourBtn;
	@ViewInject(id = R.id.time_five)
	private Button timeFiveBtn;
	@ViewInject(id = R.id.time_six)
	private Button timeSixBtn;
	@ViewInject(id = R.id.time_seven)
	private Button timeSevenBtn;
	@ViewInject(id = R.id.time_eight)
	private Button timeEightBtn;
	@ViewInject(id = R.id.time_nine)
	private Button timeNineBtn;
	@ViewInject(id = R.id.time_ten)
	private Button timeTenBtn;
	/**
	 * Ids "1" to "10" of the chosen hour buttons, in tap order; kept in step with timeSelected and
	 * emptied by resetTimeButtons.
	 */
	List<String> selectedTimes;
	@ViewInject(id = R.id.tv_show)
	TextView dateView;
	
	@ViewInject(id = R.id.iv_go_ahead)
	private ImageView goAheadView;
	@ViewInject(id = R.id.iv_go_back)
	private ImageView goBackView;
	/**
	 * Starts at the current moment; within this class only the two arrow cases in onClick move it,
	 * and the date buttons do not.
	 */
	Calendar calendar;
	
	private TextView addressView;
	private TextView schoolView;
	private TextView coachNameView;
	private Button commitButton;
	private Button cancelButton;
	/**
	 * Progress dialog shown by most of the loaders; nothing in this class hides it.
	 */
	ProcessDialogUtil processDialog;
	
	@ViewInject(id = R.id.time1)
	private Button dateOneBtn;
	@ViewInject(id = R.id.time2)
	private Button dateTwoBtn;
	@ViewInject(id = R.id.time3)
	private Button dateThreeBtn;
	@ViewInject(id = R.id.time4)
	private Button dateFourBtn;
	@ViewInject(id = R.id.time5)
	private Button dateFiveBtn;
	@ViewInject(id = R.id.time6)
	private Button dateSixBtn;
	@ViewInject(id = R.id.time7)
	private Button dateSevenBtn;
	@ViewInject(id = R.id.time8)
	private Button dateEightBtn;
	@ViewInject(id = R.id.time9)
	private Button dateNineBtn;
	@ViewInject(id = R.id.time10)
	private Button dateTenBtn;
	/**
	 * Replaced whole by refreshDateButtons; entry i backs date button i+1.
	 */
	private List<String> dateList;
	
	@ViewInject(id = R.id.hScrollerView)
	private HorizontalScrollView dateScroller;
	@ViewInject(id = R.id.km_name)
	private TextView subjectNameView;
	
	@ViewInject(id = R.id.select0)
	RadioButton selectZeroRadio;
	@ViewInject(id = R.id.yy_listView)
	private ListView yuyueListView;
	/**
	 * Backs the select0 pane's list; cleared by loadUserYyList and filled by parseUserYyList.
	 */
	List<UserYyModel> userYyList;
	private CoachStuYyAdapter userYyAdapter;
	
	OrderMessageDialog messageDialog;
	private ProgressDialog loadingDialog;
	Context context;
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeButton;
	@ViewInject(id = R.id.submit)
	private Button submitButton;
	@ViewInject(id = R.id.select_opration)
	private RadioGroup optionGroup;	
	@ViewInject(id = R.id.select1)
	RadioButton selectOneRadio;
	@ViewInject(id = R.id.select2)
	RadioButton selectTwoRadio;
	
	@ViewInject(id = R.id.wyyc)
	private ScrollView dataScrollView; 
	@ViewInject(id = R.id.showList1)
	private SwipeMenuListView swipeListView;
	
	/**
	 * Backs the swipe list; rebuilt by parseRecordList.
	 */
	List<YuCheRecordModel> recordList;
	YuyueItemStuAdapter recordAdapter;
	
	
	private HttpClientUtils httpClient;
	TimePicker timePicker;

	/**
	 * Organisation, sign-up and coach details stored by parseCoachInfo; the coach and car values
	 * are copied into each booking.
	 */
	private String orgId;
	private String bmBiaoId;
	private String coachId;
	private String coachName;
	private String coachPhone;
	private String carNo;
	
	int mode = 0;
	/**
	 * Extra days added on the first forward-arrow press; set to 0 after it, so the first press
	 * jumps two days and later presses one.
	 */
	private int dayOffset = 1;
	/**
	 * Entry i is true while hour button i+1 is selected and red; parallel to selectedTimes.
	 */
	private boolean[] timeSelected = new boolean[10]; // 时间选中区域
	/**
	 * Comma-terminated slot list built by buildTimeRange and read by submitReservation.
	 */
	private String timeRange = "";
	/**
	 * Ids sent by deleteSelectedRecords; nothing in this class assigns it past its empty default,
	 * so it must be filled before that method runs.
	 */
	String selectedIds = "";
	/**
	 * Stays empty when the status is neither "4" nor "5"; sent as km with each booking.
	 */
	private String subject = ""; // 科目
	/**
	 * Holds the R.id of the highlighted date button; it is -1 at start, so the first tap on any
	 * date button always takes effect.
	 */
	private int selectedTimeId = -1; // 选中的日期ID
	/**
	 * Captured once in initViews; loadUserYyList keeps querying this day for the life of the
	 * activity.
	 */
	private String currentDate = ""; // 当前时间
	
	int pendingPosition = -1;
	private String pendingDate = "";
	private String pendingTime = "";
	private String ifCarApp = "1"; // 机构的IFCarApp设置，为"1"时隐藏select0选项
	
	
	/**
	 * 用户UI响应
	 */
	private Handler responseHandler = new YuyueActivityHandler(YuyueActivity_Stu.this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_yuyue_stu);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		// Injection must come before initViews, which uses the injected buttons and lists.
		// processDialog must exist before initData, because loadOrgInfo shows it.
		ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(context);
		messageDialog = new OrderMessageDialog(context);
		calendar = Calendar.getInstance();
		initViews();
		// Applies the default ifCarApp of "1", which hides select0 until parseOrgInfo stores the
		// organisation's own value.
		updateSelectVisibility();
		initData();
	}
	

	/**
	 * 加载机构信息
	 */
	private void loadOrgInfo() {
		// Sends the logged-in user's organisation id under code 500001; parseOrgInfo reads
		// IFCarApp from the first OrgInfo entry of a reply.
		processDialog.showDialog("");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("Id", AppState.loggedInUser.getOrgId());
		String requestJson = JsonUtils.jsonToStr(2, "5", paramsMap);
		
		httpClient.volleyPost(ORG_SERVICE_URL, requestJson, 500001, responseHandler, "YuCheStuActivity");
	}
	
	private void updateSelectVisibility() {
		// "1" hides the select0 option; any other value, null included, shows it, since the
		// constant-first equals never throws.
		if ("1".equals(ifCarApp)) {
			selectZeroRadio.setVisibility(View.GONE);
		} else {
			selectZeroRadio.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化页面
	 */
	private void initData() {
		// Status "4" maps to subject "2" and status "5" to subject "3"; any other status leaves
		// subject empty and the label unchanged. getStatus() must not be null, or equals throws.
		if (AppState.loggedInUser.getStatus().equals("4")) {
			subject = "2";
			subjectNameView.setText("科目二");
		} else if (AppState.loggedInUser.getStatus().equals("5")) {
			subject = "3";
			subjectNameView.setText("科目三");
		}
		// refreshDateButtons must run first so dateList holds the new days; get(0) throws if
		// TimeUtils.getDays returns an empty list.
		refreshDateButtons();
		selectedDate = dateList.get(0);
		dateView.setText(selectedDate);
		loadOrgInfo();
	}
	
	/**
	 * 加载教练信息
	 */
	final void loadCoachList() {
		// Status "4" posts operation "7" with code 70001, and status "5" posts "8" with 80001. For
		// any other status the dialog is already showing but no request is sent.
		processDialog.showDialog("加载数据中...");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orgid", AppState.loggedInUser.getOrgId());
		paramsMap.put("SysRegId", AppState.loggedInUser.getmId());
		paramsMap.put("bmbiaoid", AppState.loggedInUser.getBmBiaoId());
		paramsMap.put("type", "1");
		if (AppState.loggedInUser.getStatus().equals("4")) {
			String requestJson = JsonUtils.jsonToStr(2, "7", paramsMap);
			httpClient.volleyPost(USER_SERVICE_URL, requestJson, 70001, responseHandler, TAG);
		} else if (AppState.loggedInUser.getStatus().equals("5")) {
			String requestJson = JsonUtils.jsonToStr(2, "8", paramsMap);
			httpClient.volleyPost(USER_SERVICE_URL, requestJson, 80001, responseHandler, TAG);
		}
	}
	/**
	 * 刷新顶部日期按钮
	 */
	private void refreshDateButtons() {
		// The previous list is cleared, then the field points to a fresh list from
		// TimeUtils.getDays.
		if (dateList != null) {
			dateList.clear();
		}
		
		dateList = TimeUtils.getDays();
		// Button labels are written only when exactly ten days come back, one day per button;
		// otherwise the buttons keep their old text while dateList still holds the new days. The
		// first button gets main_color as the starting highlight.
		if (dateList.size() == 10) {
			dateOneBtn.setText(TimeUtils.getMonth(dateList.get(0)));
			dateOneBtn.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			dateTwoBtn.setText(TimeUtils.getMonth(dateList.get(1)));
			dateThreeBtn.setText(TimeUtils.getMonth(dateList.get(2)));
			dateFourBtn.setText(TimeUtils.getMonth(dateList.get(3)));
			dateFiveBtn.setText(TimeUtils.getMonth(dateList.get(4)));
			dateSixBtn.setText(TimeUtils.getMonth(dateList.get(5)));
			dateSevenBtn.setText(TimeUtils.getMonth(dateList.get(6)));
			dateEightBtn.setText(TimeUtils.getMonth(dateList.get(7)));
			dateNineBtn.setText(TimeUtils.getMonth(dateList.get(8)));
			dateTenBtn.setText(TimeUtils.getMonth(dateList.get(9)));
		}
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		// currentDate is fixed here once, so later list loads do not follow the clock past
		// midnight.
		currentDate = DateUtil.getCurrentDate();
		userYyList = new ArrayList<UserYyModel>();
		userYyAdapter = new CoachStuYyAdapter(context, userYyList);
		yuyueListView.setAdapter(userYyAdapter);
		dateList = new ArrayList<String>();
		dateOneBtn.setOnClickListener(this);
		dateTwoBtn.setOnClickListener(this);
		dateThreeBtn.setOnClickListener(this);
		dateFourBtn.setOnClickListener(this);
		dateFiveBtn.setOnClickListener(this);
		dateSixBtn.setOnClickListener(this);
		dateSevenBtn.setOnClickListener(this);
		dateEightBtn.setOnClickListener(this);
		dateNineBtn.setOnClickListener(this);
		dateTenBtn.setOnClickListener(this);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText("预约");
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		
		timeOneBtn.setOnClickListener(this);
		timeTwoBtn.setOnClickListener(this);
		timeThreeBtn.setOnClickListener(this);
		timeFourBtn.setOnClickListener(this);
		timeFiveBtn.setOnClickListener(this);
		timeSixBtn.setOnClickListener(this);
		timeSevenBtn.setOnClickListener(this);
		timeEightBtn.setOnClickListener(this);
		timeNineBtn.setOnClickListener(this);
		timeTenBtn.setOnClickListener(this);
		
		selectedTimes = new ArrayList<String>();
		
		// selectedDate has no value yet at this point; the label gets the real first day only when
		// initData writes it.
		dateView.setText(selectedDate);
		goAheadView.setOnClickListener(this);
		goBackView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		
		recordList = new ArrayList<YuCheRecordModel>();
		recordAdapter = new YuyueItemStuAdapter(context, recordList);
		swipeListView.setAdapter(recordAdapter);
		submitButton.setOnClickListener(this);
		
		// Each helper listener is built with this activity; radio-group changes, swipe-menu taps
		// and reservation-list taps are handled in those classes.
		optionGroup.setOnCheckedChangeListener(new CourseTypeCheckListener(this));
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		swipeListView.setMenuCreator(creator);
		swipeListView.setOnMenuItemClickListener(new RecordMenuItemClickListener(this));
		yuyueListView.setOnItemClickListener(new ReservationItemClickListener(this));
	}
	
	/**
	 * Converts density-independent pixels with the screen's metrics and truncates; at density 2.0,
	 * 24 dp gives 48 px, and at 1.5, 7 dp gives 10.5, truncated to 10.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 显示删除预约记录对话框
	 * @param recordModel
	 * @param textView
	 */
	private void showDeleteDialog(final YuCheRecordModel recordModel, final Button textView) {
		// The window's content is replaced by the activity_confirm layout after show(). That
		// layout's address, school and coach lines are hidden, and the coach text is blanked.
		AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		window.setContentView(R.layout.activity_confirm);
		window.setWindowAnimations(R.style.dialogStuWindowAnim);
		
		TextView descText = (TextView) window.findViewById(R.id.desc);
		TextView titleText = (TextView) window.findViewById(R.id.tvTitle);
		addressView = (TextView) window.findViewById(R.id.address_desc);
		schoolView = (TextView) window.findViewById(R.id.school_desc);
		coachNameView = (TextView) window.findViewById(R.id.jiaolian_name);
		addressView.setVisibility(View.GONE);
		schoolView.setVisibility(View.GONE);
		coachNameView.setVisibility(View.GONE);
		coachNameView.setText("");
		
		titleText.setText("删除预约记录");
		descText.setText("确定删除吗?");
		commitButton = (Button) window.findViewById(R.id.btnCommit);
		cancelButton = (Button) window.findViewById(R.id.cancle);
		// Cancel gets CancelRecordClickListener with the dialog, the record and the button; commit
		// gets CancelDialogRefreshListener with only the dialog. The looked-up views are kept in
		// fields, so each new dialog replaces the previous references.
		cancelButton.setOnClickListener(new CancelRecordClickListener(this, confirmDialog, textView, recordModel));
		commitButton.setOnClickListener(new CancelDialogRefreshListener(this, confirmDialog));
	}
	
	/**
	 * 删除选中的预约记录
	 */
	final void deleteSelectedRecords() {
		// Sends selectedIds with the user's registration id under operation "2" and code 50001;
		// unlike most loaders here it shows no progress dialog.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ids", selectedIds);
		paramsMap.put("sysregid", AppState.loggedInUser.getmId());
		paramsMap.put("type", "1");
		String requestJson = JsonUtils.jsonToStr(2, "2", paramsMap);
		httpClient.volleyPost(YUYUE_SERVICE_URL, requestJson, 50001, responseHandler, TAG);
	}

	/**
	 * 显示日期时间选择
	 */
	public void showTimePicker() {
		// The picker is preset from the date shown in dateView, split by StringUtils.getDateStrs.
		// YuyueDateConfirmListener handles the chosen date, and cancelling does nothing.
		View timePickerView = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		TimePickerBuilder builder = new TimePickerBuilder(this);
		int w = 1;
		timePicker = new TimePicker(timePickerView, w);
		timePicker.screenHeight = builder.getHeight();
		String[] dateStrs = StringUtils.getDateStrs(dateView.getText().toString()
				.trim());
		StringUtils.setInitTime(timePicker, dateStrs);

		new AlertDialog.Builder(this).setTitle("请选择预约日期")
				.setView(timePickerView)
				.setPositiveButton("确定", new YuyueDateConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}
	
	/**
	 * 显示滑动预约记录选项
	 */
	final void showSwipeTab() {
		// Each of the three tab methods shows exactly one of the three panes, paints its own radio
		// button white and the other two black, then loads that pane's data.
		swipeListView.setVisibility(View.VISIBLE);
		dataScrollView.setVisibility(View.GONE);
		yuyueListView.setVisibility(View.GONE);
		selectOneRadio.setTextColor(context.getResources().getColor(R.color.white));
		selectTwoRadio.setTextColor(context.getResources().getColor(R.color.black));
		selectZeroRadio.setTextColor(context.getResources().getColor(R.color.black));
		loadRecords();
	}
	
	/**
	 * 显示滚动预约记录选项
	 */
	final void showScrollTab() {
		// Loading day records also resets the hour buttons, so any unsubmitted hour selection is
		// dropped.
		dataScrollView.setVisibility(View.VISIBLE);
		yuyueListView.setVisibility(View.GONE);
		swipeListView.setVisibility(View.GONE);
		selectTwoRadio.setTextColor(context.getResources().getColor(R.color.white));
		selectOneRadio.setTextColor(context.getResources().getColor(R.color.black));
		selectZeroRadio.setTextColor(context.getResources().getColor(R.color.black));
		loadDayRecords();
	}
	
	/**
	 * 显示列表选项
	 */
	final void showListTab() {
		// Only this tab's radio button, select0, is hidden while ifCarApp is "1".
		yuyueListView.setVisibility(View.VISIBLE);
		swipeListView.setVisibility(View.GONE);
		dataScrollView.setVisibility(View.GONE);
		selectTwoRadio.setTextColor(context.getResources().getColor(R.color.black));
		selectOneRadio.setTextColor(context.getResources().getColor(R.color.black));
		selectZeroRadio.setTextColor(context.getResources().getColor(R.color.white));
		loadUserYyList();
	}
	
	/**
	 * 加载预约记录 滑动列表用
	 */
	final void loadRecords() {
		// Fetches the user's records with no date window, under operation "4" and code 90001;
		// parseRecordList reads the yuyueInfo array of a reply.
		processDialog.showDialog("");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orgid", AppState.loggedInUser.getOrgId());
		paramsMap.put("SysRegId", AppState.loggedInUser.getmId());
		paramsMap.put("type", "1");
		String requestJson = JsonUtils.jsonToStr(2, "4", paramsMap);
		httpClient.volleyPost(YUYUE_SERVICE_URL, requestJson,
				90001, responseHandler, TAG);
	}
	
	/**
	 * 加载指定日期预约记录，刷新列表
	 */
	final void loadDayRecords() {
		// Resetting first clears both the stale red marks and the pending selection, so the reply
		// only has to mark booked hours. For selectedDate D the window runs from "D 00:00:01" to
		// "D 23:59:59"; operation "11", code 40001.
		resetTimeButtons();
		processDialog.showDialog("");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orgid", AppState.loggedInUser.getOrgId());
		paramsMap.put("SysRegId", AppState.loggedInUser.getmId());
		paramsMap.put("SearcheSDT", selectedDate + " 00:00:01");
		paramsMap.put("SearcheEDT", selectedDate + " 23:59:59");
		paramsMap.put("type", "1");
		String requestJson = JsonUtils.jsonToStr(2, "11", paramsMap);
		httpClient.volleyPost(YUYUE_SERVICE_URL, requestJson, 
				40001, responseHandler, TAG);
	}
	
	/**
	 * Maps each selected id n to the slot (7+n):00 to (7+n):59 and appends it with a trailing
	 * comma, in tap order. Example: selectedTimes ["3","1"] yields "10:00-10:59,08:00-08:59,". Ids
	 * outside 1 to 10 are skipped. A non-numeric id would throw NumberFormatException, but onClick
	 * only adds "1" to "10".
	 */
	private void buildTimeRange() {
		StringBuilder sb = new StringBuilder();
		timeRange = "";
		Iterator<String> regex = selectedTimes.iterator();
		int count = 0;
		while (regex.hasNext()) {
			int selectedTime = Integer.parseInt(regex.next());
			switch (selectedTime) {
			case 1:
				sb.append("08:00-08:59,");
				count++;
				break;
			case 2:
				sb.append("09:00-09:59,");
				count++;
				break;
			case 3:
				sb.append("10:00-10:59,");
				count++;
				break;
			case 4:
				sb.append("11:00-11:59,");
				count++;
				break;
			case 5:
				sb.append("12:00-12:59,");
				count++;
				break;
			case 6:
				sb.append("13:00-13:59,");
				count++;
				break;
			case 7:
				sb.append("14:00-14:59,");
				count++;
				break;
			case 8:
				sb.append("15:00-15:59,");
				count++;
				break;
			case 9:
				sb.append("16:00-16:59,");
				count++;
				break;
			case 10:
				sb.append("17:00-17:59,");
				count++;
				break;
			default:
				break;
			}
		}
		timeRange = sb.toString();
	}
	
	/**
	 * 提交预约
	 */
	private void submitReservation() {
		// StringUtils.getTimeMap splits timeRange into start-to-end pairs, and one parameter map
		// is built per start time, so a repeated start yields one booking. Coach id, name, phone
		// and car come from parseCoachInfo and are null if it has not stored them. The whole list
		// goes out in one request under code 10001.
		List<Map<String, String>> paramsList = new ArrayList<Map<String, String>>();
		Map<String, String> timeRangeMap = StringUtils.getTimeMap(timeRange);
		Set<String> startTimes = timeRangeMap.keySet();
		
		for (String startTime : startTimes) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("OrgID", AppState.loggedInUser.getOrgId());
			paramsMap.put("jiaoLianID", coachId);
			paramsMap.put("jiaoLianName", coachName);
			paramsMap.put("jiaoLianMobile", coachPhone);
			paramsMap.put("CarNo", carNo);
			paramsMap.put("YuyueDT", selectedDate);
			paramsMap.put("SDT", selectedDate + " " + startTime);
			String endTime = timeRangeMap.get(startTime);
			paramsMap.put("EDT", selectedDate + " " + endTime);
			paramsMap.put("SysRegID", AppState.loggedInUser.getmId());
			paramsMap.put("YuyueName", AppState.loggedInUser.getName());
			paramsMap.put("YuyueMobile", AppState.loggedInUser.getPhone());
			paramsMap.put("IFTongyi", "");
			paramsMap.put("IFTo", "");
			paramsMap.put("Remark", "");
			paramsMap.put("type", "1");
			paramsMap.put("km", subject);
			paramsMap.put("CaochImgUrl", "");
			paramsMap.put("InvalidTime", "0");
			paramsList.add(paramsMap);
		}
		String requestJson = JsonUtils.jsonStrs("1", paramsList);
		processDialog.showDialog("");
		httpClient.volleyPost(YUYUE_SERVICE_URL, requestJson,
				10001, responseHandler, TAG);
	}
	
	/**
	 * 标记指定时间按钮为红色
	 * @param selectedTime
	 */
	private void markTimeBooked(String selectedTime) {
		// Matches start times without a leading zero for the two morning hours, so "8:00" marks
		// the first button but "08:00" matches nothing. Any unmatched string is ignored. A marked
		// button stays red and unclickable until resetTimeButtons.
		if ("8:00".equals(selectedTime)) {
			timeOneBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeOneBtn.setClickable(false);
		} else if ("9:00".equals(selectedTime)) {
			timeTwoBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeTwoBtn.setClickable(false);
		} else if ("10:00".equals(selectedTime)) {
			timeThreeBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeThreeBtn.setClickable(false);
		} else if ("11:00".equals(selectedTime)) {
			timeFourBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeFourBtn.setClickable(false);
		} else if ("12:00".equals(selectedTime)) {
			timeFiveBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeFiveBtn.setClickable(false);
		} else if ("13:00".equals(selectedTime)) {
			timeSixBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeSixBtn.setClickable(false);
		} else if ("14:00".equals(selectedTime)) {
			timeSevenBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeSevenBtn.setClickable(false);
		} else if ("15:00".equals(selectedTime)) {
			timeEightBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeEightBtn.setClickable(false);
		} else if ("16:00".equals(selectedTime)) {
			timeNineBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeNineBtn.setClickable(false);
		} else if ("17:00".equals(selectedTime)) {
			timeTenBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
			timeTenBtn.setClickable(false);
		}
	}
	
	/** 
	 * 解析机构信息
	 * @param json
	 */
	void parseOrgInfo(JSONObject json) {
		// Only the first OrgInfo entry is read. Any failure, such as a missing key or an empty
		// array, is printed and leaves ifCarApp and select0's visibility unchanged.
		try {
			JSONArray jsonArr = (JSONArray) json.get("OrgInfo");
			Log.d("sssssssssssss", jsonArr.toString());
			jsonArr.length();
			Log.d("sssssssssssss", jsonArr.getJSONObject(0).toString());
			ifCarApp = jsonArr.getJSONObject(0).getString("IFCarApp");
			updateSelectVisibility();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析教练信息
	 * @param json
	 * @throws JSONException 
	 */
	void parseCoachInfo(String json) throws JSONException {
		// Only the first element of data is used; an empty array throws JSONException to the
		// caller. An empty JiaoLianID shows a toast and returns early, which leaves the other
		// coach fields as they were and skips loadDayRecords.
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsonArr = jsonObject.getJSONArray("data");
		JSONObject jsonObj = jsonArr.getJSONObject(0);
		coachId = jsonObj.getString("JiaoLianID");
		if (coachId == null || "".equals(coachId)) {
			ToastUtil.showMessage(context, "请联系驾校分配教练！");
			return;
		}
		coachId = jsonObj.getString("JiaoLianID");
		orgId = jsonObj.getString("OrgID");
		bmBiaoId = jsonObj.getString("BMBiaoID");
		coachName = jsonObj.getString("JiaoLianName");
		coachPhone = jsonObj.getString("JiaoLianMobile");
		carNo = jsonObj.getString("CarNo");
		teacherNameView.setText(coachName);
		teacherPhoneView.setText(coachPhone);
		carNumView.setText(carNo);
		// Booked hours are requested only once the coach is known.
		loadDayRecords();
	}
	
	/**
	 * 解析预约记录列表 滑动删除用
	 * @param json
	 * @throws JSONException 
	 */
	final void parseRecordList(String json) throws JSONException{
		// recordList is cleared before parsing, so an empty yuyueInfo array empties the list. A
		// missing key throws JSONException mid-loop, which leaves the list partly filled and the
		// adapter not notified.
		JSONObject jsonObj=new JSONObject(json);
			
		JSONArray jsonArr=jsonObj.getJSONArray("yuyueInfo");
		
		//无论有无数据，都要把预约的记录列表清除
		recordList.clear();
		
		int size = jsonArr.length();
		for (int i = 0; i < size; i++) {
			jsonObj = jsonArr.getJSONObject(i);
			YuCheRecordModel model = new YuCheRecordModel();
			model.setId(jsonObj.getString("ID"));
			model.setJiaoLianName(jsonObj.getString("JiaoLianName"));
			model.setYuyueName(jsonObj.getString("YuyueName"));
			// Empty time strings are stored as empty; others are converted by
			// StringUtils.getYuCarTime.
			if ("".equals(jsonObj.getString("EDT")) || jsonObj.getString("EDT") == null) {
				model.setEdt("");
			} else {
				model.setEdt(StringUtils.getYuCarTime(jsonObj.getString("EDT")));
			}
			
			if ("".equals(jsonObj.getString("SDT")) || jsonObj.getString("SDT") == null) {
				model.setSdt("");
			} else {
				model.setSdt(StringUtils.getYuCarTime(jsonObj.getString("SDT")));
			}
			
			model.setType(jsonObj.getString("type"));
			model.setJiaoLianId(jsonObj.getString("JiaoLianID"));
			model.setYuyueMobile(jsonObj.getString("YuyueMobile"));
			model.setJiaoLianMobile(jsonObj.getString("YuyueMobile"));
			String JatYuyueDT;
			String yuyueDT;
			// Dates pass through StringUtils.getDateStr, then TimeUtils.changeDateType; empty
			// input stays empty at each step.
			if ("".equals(jsonObj.getString("YuyueDT")) || jsonObj.getString("YuyueDT") == null) {
				yuyueDT = "";
			} else {
				yuyueDT = StringUtils.getDateStr(jsonObj.getString("YuyueDT"));
			}
			JatYuyueDT = "".equals(yuyueDT) ? "" : TimeUtils.changeDateType(yuyueDT);
			model.setYuyueDT(JatYuyueDT);
			
			String opdt = "";
			// OpDT gets the same two-step conversion; an empty value stays empty.
			if (!("".equals(jsonObj.getString("OpDT")) || jsonObj.getString("OpDT") == null)) {
				opdt = StringUtils.getDateStr(jsonObj.getString("OpDT"));
			}
			
			String jopdt = "".equals(opdt) ? "" : TimeUtils.changeDateType(opdt);
			model.setOpdt(jopdt);
			
			model.setCarNo(jsonObj.getString("CarNo"));
			model.setTypeName(jsonObj.getString("Typename"));
			model.setSysRegId(jsonObj.getString("SysRegID"));
			model.setOrgId(jsonObj.getString("OrgID"));
			model.setIfTongyi(jsonObj.getString("IFTongyi"));
			model.setRemark(jsonObj.getString("Remark"));
			// This second call replaces the YuyueMobile value set above, so the model ends up
			// holding JiaoLianMobile.
			model.setJiaoLianMobile(jsonObj.getString("JiaoLianMobile"));
			model.setIfTongyiName(jsonObj.getString("IFTongyiName"));
			model.setIfto(jsonObj.getString("IFTo"));
			model.setCaochImgUrl(jsonObj.getString("caoch_img_url"));
			recordList.add(model);
		}
		recordAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 解析某一天的预约记录，标红
	 * @param json
	 * @throws JSONException 
	 */
	final void parseDayRecords(String json) throws JSONException {
		// Marks buttons without resetting them first, so it depends on loadDayRecords having reset
		// them before the request. Each SDT is converted by getYuCarTime and passed to
		// markTimeBooked.
		JSONObject jsonObj=new JSONObject(json);
		JSONArray jsonArr = jsonObj.getJSONArray("Info");
		
		int size = jsonArr.length();
		for (int i = 0; i < size; i++) {
			jsonObj = jsonArr.getJSONObject(i);
			String startTime = jsonObj.getString("SDT");
			markTimeBooked(StringUtils.getYuCarTime(startTime));
		}
	}
	
	/**
	 * 重置所有按钮为绿色
	 */
	final void resetTimeButtons() {
		// Clears the selection state as well as the colours, so it must run before booked hours
		// are marked. Every hour button turns green and clickable and gets the scale animation.
		for (int i = 0; i < timeSelected.length; i++) {
			timeSelected[i] = false;
		}
		selectedTimes.clear();
		timeOneBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeOneBtn);
		timeOneBtn.setClickable(true);
		timeTwoBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeTwoBtn);
		timeTwoBtn.setClickable(true);
		timeThreeBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeThreeBtn);
		timeThreeBtn.setClickable(true);
		timeFourBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeFourBtn);
		timeFourBtn.setClickable(true);
		timeFiveBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeFiveBtn);
		timeFiveBtn.setClickable(true);
		timeSixBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeSixBtn);
		timeSixBtn.setClickable(true);
		timeSevenBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeSevenBtn);
		timeSevenBtn.setClickable(true);
		timeEightBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeEightBtn);
		timeEightBtn.setClickable(true);
		timeNineBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeNineBtn);
		timeNineBtn.setClickable(true);
		timeTenBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
		YueCheView.scaleAnmation(timeTenBtn);
		timeTenBtn.setClickable(true);
	}

	/**
	 * year, month and day are read from calendar first; Calendar.MONTH counts from zero, hence the
	 * +1. The arrow cases read them again after moving calendar.
	 */
	@Override
	public void onClick(View view) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		switch (view.getId()) {
		case R.id.time1:
			// A tap on the date that is already highlighted is ignored. Otherwise the strip
			// scrolls by the button's x offset, initBtnbg highlights index 0, selectedDate takes
			// the matching day from dateList, and day records reload. The date cases never update
			// dateView.
			if (selectedTimeId != R.id.time1) {
				int x = YueCheView.getX(dateOneBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 0);
				selectedTimeId = R.id.time1;
				selectedDate = dateList.get(0);
				loadDayRecords();
			}
			
			break;
		case R.id.time2:
			if (selectedTimeId != R.id.time2) {
				int x = YueCheView.getX(dateTwoBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 1);
				selectedTimeId = R.id.time2;
				selectedDate = dateList.get(1);
				loadDayRecords();
			}
			break;
		case R.id.time3:
			if (selectedTimeId != R.id.time3) {
				int x = YueCheView.getX(dateThreeBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 2);
				selectedTimeId = R.id.time3;
				selectedDate = dateList.get(2);
				loadDayRecords();
			}
			break;
		case R.id.time4:
			if (selectedTimeId != R.id.time4) {
				int x = YueCheView.getX(dateFourBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 3);
				selectedTimeId = R.id.time4;
				selectedDate = dateList.get(3);
				loadDayRecords();
			}
			break;
		case R.id.time5:
			if (selectedTimeId != R.id.time5) {
				int x = YueCheView.getX(dateFiveBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 4);
				selectedTimeId = R.id.time5;
				selectedDate = dateList.get(4);
				loadDayRecords();
			}
			break;
		case R.id.time6:
			if (selectedTimeId != R.id.time6) {
				int x = YueCheView.getX(dateSixBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 5);
				selectedTimeId = R.id.time6;
				selectedDate = dateList.get(5);
				loadDayRecords();
			}
			break;
		case R.id.time7:
			if (selectedTimeId != R.id.time7) {
				int x = YueCheView.getX(dateSevenBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 6);
				selectedTimeId = R.id.time7;
				selectedDate = dateList.get(6);
				loadDayRecords();
			}
			break;
		case R.id.time8:
			if (selectedTimeId != R.id.time8) {
				int x = YueCheView.getX(dateEightBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 7);
				selectedTimeId = R.id.time8;
				selectedDate = dateList.get(7);
				loadDayRecords();
			}
			
			break;
		case R.id.time9:
			if (selectedTimeId != R.id.time9) {
				int x = YueCheView.getX(dateNineBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 8);
				selectedTimeId = R.id.time9;
				selectedDate = dateList.get(8);
				loadDayRecords();
			}
			break;
		case R.id.time10:
			if (selectedTimeId != R.id.time10) {
				int x = YueCheView.getX(dateTenBtn);
				dateScroller.smoothScrollBy(x, 0);
				YueCheView.initBtnbg(dateOneBtn, dateTwoBtn, dateThreeBtn, dateFourBtn,
						dateFiveBtn, dateSixBtn, dateSevenBtn, dateEightBtn,
						dateNineBtn, dateTenBtn, context, 9);
				selectedTimeId = R.id.time10;
				selectedDate = dateList.get(9);
				loadDayRecords();
			}
			break;
		case R.id.time_one:
			// Each hour button toggles: the first tap turns it red and adds its id ("1" here), the
			// second turns it green and removes the id. remove gets a String, so
			// List.remove(Object) drops that value, not an index.
			if (!timeSelected[0]) {
				timeOneBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[0] = true;
				selectedTimes.add("1");
			} else {
				timeOneBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[0] = false;
				selectedTimes.remove("1");
			}
			break;
		case R.id.time_two:
			if (!timeSelected[1]) {
				timeTwoBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[1] = true;
				selectedTimes.add("2");
			} else {
				timeTwoBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[1] = false;
				selectedTimes.remove("2");
			}
			
			break;
		case R.id.time_three:
			if (!timeSelected[2]) {
				timeThreeBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[2] = true;
				selectedTimes.add("3");
			} else {
				timeThreeBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[2] = false;
				selectedTimes.remove("3");
			}
			break;
		case R.id.time_four:
			if (!timeSelected[3]) {
				timeFourBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[3] = true;
				selectedTimes.add("4");
			} else {
				timeFourBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[3] = false;
				selectedTimes.remove("4");
			}
			break;
		case R.id.time_five:
			if (!timeSelected[4]) {
				timeFiveBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[4] = true;
				selectedTimes.add("5");
			} else {
				timeFiveBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[4] = false;
				selectedTimes.remove("5");
			}
			break;
		case R.id.time_six:
			if (!timeSelected[5]) {
				timeSixBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[5] = true;
				selectedTimes.add("6");
			} else {
				timeSixBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[5] = false;
				selectedTimes.remove("6");
			}
			break;
		case R.id.time_seven:
			if (!timeSelected[6]) {
				timeSevenBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[6] = true;
				selectedTimes.add("7");
			} else {
				timeSevenBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[6] = false;
				selectedTimes.remove("7");
			}
			break;
		case R.id.time_eight:
			if (!timeSelected[7]) {
				timeEightBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[7] = true;
				selectedTimes.add("8");
			} else {
				timeEightBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[7] = false;
				selectedTimes.remove("8");
			}
			break;
		case R.id.time_nine:
			if (!timeSelected[8]) {
				timeNineBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[8] = true;
				selectedTimes.add("9");
			} else {
				timeNineBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[8] = false;
				selectedTimes.remove("9");
			}
			break;
		case R.id.time_ten:
			if (!timeSelected[9]) {
				timeTenBtn.setBackgroundResource(R.drawable.shape_red_time_bg);
				timeSelected[9] = true;
				selectedTimes.add("10");
			} else {
				timeTenBtn.setBackgroundResource(R.drawable.shape_green_time_bg);
				timeSelected[9] = false;
				selectedTimes.remove("10");
			}
			break;
		case R.id.home_as_up:
			finish();
			break;
		case R.id.iv_go_ahead: // 查看前一天的预约
			// When StringUtils.compareData of tomorrow and the shown date returns false, a toast
			// shows and the date stays unchanged.
			if (!StringUtils.compareData(TimeUtils.getTomorrow(), dateView.getText().toString().trim())) {
				ToastUtil.showMessage(context, "亲，您请选择的预约日期必须是" + TimeUtils.getTomorrow() 
						+ "或" + TimeUtils.getTomorrow() + "之后的日期");
				return;
			}
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int aheadDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Moves calendar back one day. Calendar is lenient by default, so a day-of-month of 1
			// steps to the last day of the previous month. Month and day are then zero-padded, so
			// month 3 and day 7 give "-03-07".
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth - 1);
			year = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH) + 1;
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			selectedDate = year + "-" + (mm >= 10 ? mm : ("0" + mm)) + "-"
					+ (dd >= 10 ? dd : ("0" + dd));
			dateView.setText(selectedDate);
			loadDayRecords();
			break;
		case R.id.iv_go_back: // 查看下一天的预约
			// The first press adds dayOffset (1) plus 1, jumping two days. dayOffset is then 0, so
			// later presses advance one day: from day 10, the first press shows day 12 and the
			// next one day 13. A day past the month's end rolls into the next month.
			int backDay = calendar.get(Calendar.DAY_OF_MONTH) + dayOffset;
			int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, backDay + 1);
			year = calendar.get(Calendar.YEAR);
			int nMonth = calendar.get(Calendar.MONTH) + 1;
			int nDay = calendar.get(Calendar.DAY_OF_MONTH);
			selectedDate = year + "-" + (nMonth >= 10 ? nMonth : ("0" + nMonth)) + "-"
					+ (nDay >= 10 ? nDay : ("0" + nDay));
			dateView.setText(selectedDate);
			loadDayRecords();
			dayOffset = 0;
			break;
		case R.id.tv_show:
			showTimePicker();
			break;
		case R.id.submit:
			// With no hour selected, a toast shows and nothing is sent. buildTimeRange must run
			// before submitReservation, because submitReservation reads timeRange.
			if (selectedTimes.size() == 0) {
				ToastUtil.showMessage(context, "至少选择一小时，才可以进行提交");
				return;
			}
			buildTimeRange();
			submitReservation();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 加载用户预约记录 
	 */
	final void loadUserYyList() {
		// The list is emptied and the adapter notified before the guard, so old entries disappear
		// even when no user or id is present and no request goes out. Operation "4", code 40002,
		// queried for currentDate.
		userYyList.clear();
		userYyAdapter.notifyDataSetChanged();
		if (AppState.loggedInUser != null
				&& !"".equals(AppState.loggedInUser.getmId())) {
			processDialog.showDialog("加载数据中...");
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("SysRegID", AppState.loggedInUser.getmId());
			paramsMap.put("YuyueDT", currentDate);
			paramsMap.put("type", "1");
			String requestJson = JsonUtils.jsonToStr(2, "4", paramsMap);
			httpClient.volleyPost(JX_YUYUE_URL, requestJson, 40002, responseHandler, TAG);
		}
	}
	
	
	/**
	 * 刷新用户预约记录数据
	 */
	void parseUserYyList(JSONObject json) {
		// Appends rather than replaces, so it depends on loadUserYyList having cleared userYyList.
		// An empty Buffer_Time becomes "0", so getTimeRange then passes "0" to DateUtil.isValid. A
		// parse failure is printed and adds nothing.
		try {
			JSONArray jsonArr = (JSONArray) json.get("Info");
			List<UserYyModel> userYyModels = (List<UserYyModel>) JSON
					.parseArray(jsonArr.toString(),
							UserYyModel.class);
			if (userYyModels.size() > 0) {
				for (UserYyModel userYyItem : userYyModels) {
					if ("".equals(userYyItem.getBuffer_Time())) {
						userYyItem.setBuffer_Time("0");
					}
				}
				userYyList.addAll(userYyModels);
			}
			userYyAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取某教练对应的区域时间范围
	 * 
	 * @param userYyModel
	 *            教练预约
	 * @return 返回区域时间范围
	 */
	String[] getTimeRange(UserYyModel userYyModel) {
		// A null model returns null. Otherwise both ends use the day from
		// DateUtil.changeDateType(SDT). The start time is DateUtil.getDateTime(SDT); the end is
		// the same formatter applied to DateUtil.getNextDateHourse(SDT). The buffer, both strings
		// and the day go to DateUtil.isValid, whose array is returned.
		if (userYyModel == null) {
			return null;
		} else {
			String nextDay = DateUtil.getDateTime(DateUtil.getNextDateHourse(userYyModel.getSDT()));
			String day = DateUtil.changeDateType(userYyModel.getSDT());
			String sdt = day + " " + DateUtil.getDateTime(userYyModel.getSDT());
			String edt = day + " " + nextDay;
			return DateUtil.isValid(userYyModel.getBuffer_Time(), sdt, edt, day);
		}
	}
	
	/**
	 * 显示预约申请确认提示
	 */
	final void showReservationTip() {
		// Texts are set before show, and the listeners are attached afterwards, replacing any left
		// from an earlier showing of the same dialog. Cancel uses CloseDialogClickListener and
		// confirm uses ApplyConfirmClickListener, both built with this activity.
		messageDialog.getTitleText().setText("预约申请提示");
		messageDialog.getUpdateText().setText("申请成功后，教练才可以进行审核同意练车,是否进行申请?");
		messageDialog.getCanclBtn().setText("暂不申请");
		messageDialog.getOkBtn().setText("去申请");
		messageDialog.show();
		messageDialog.getCanclBtn().setOnClickListener(new CloseDialogClickListener(this));
		messageDialog.getOkBtn().setOnClickListener(new ApplyConfirmClickListener(this));
	}
	
	/**
	 * 申请预约
	 */
	void applyReservation(UserYyModel userYyModel) {
		// Only the model's id is sent, under operation "3" and code 30001.
		processDialog.showDialog("正在申请...");

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ID", userYyModel.getId());
		String requestJson = JsonUtils.jsonToStr(2, "3", paramsMap);
		httpClient.volleyPost(JX_YUYUE_URL, requestJson, 30001, responseHandler, TAG);
	}
	
	/**
	 * Requests tagged with TAG are cancelled in the queue from
	 * BasicApplication.getRequestInstance(), so their replies are not delivered after the activity
	 * is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BasicApplication.getRequestInstance().cancelAll(TAG);
	}
	
}

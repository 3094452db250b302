/*
 * Runs the student's free car-booking screen, which has three tabs sharing one activity: a coach
 * list for the chosen school (tab "2"), a swipe-deletable reservation list (tab "1") and an
 * appointment list for the current date (tab "0"). onCreate injects the views, then builds the
 * lists and adapters, then sets the school and city from AppState.loggedInUser. Each loader posts
 * a JSON request through HttpClientUtils with its own numeric code and the shared handler. The
 * parse methods then fill the shared lists (coaches, schools, reservations, orgIds) and refresh
 * the adapters. Small listener classes receive this activity and call back into its
 * package-visible methods.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import inject.ViewInject;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.adapter.CoachAdapter;
import com.jaldatia.adapter.CoachStuYyAdapter;
import com.jaldatia.adapter.CoachYucheAdapter;
import com.jaldatia.model.FreeCoach;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.time.TimePicker;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.DateUtil;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.OrderMessageDialog;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ChangeAddressDialog;
import com.jaldatia.view.SimpleSwipeRefreshLayout;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;
import app.database.QuestionDao;
import inject.ViewInjector;
import app.state.AppState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuCheStuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private static final String TAG = "YuCheStuActivity";
	/**
	 * Static reference to the latest created screen, assigned in onCreate.
	 */
	public static YuCheStuActivity instance;
	private static final String ORG_INFO_URL = "http://api.drivebook.example:9002/app/orgService"; // 获取机构信息
	private static final String JX_RESERVATION_URL = "http://api.drivebook.example:9003/app/JXyuyue"; // 驾校学员预约信息
	private static final String COACH_SERVICE_URL = "http://api.drivebook.example:9002/app/JiaoLianService"; // 从校教练信息接口
	private static final String RESERVATION_SERVICE_URL = "http://api.drivebook.example:9002/app/YuYueService/";
	private static final String DEFRIEND_SERVICE_URL = "http://api.drivebook.example:9002//app/defriendService";
	private static final String ORG_SERVICE_URL = "http://api.drivebook.example:9002/app/OrgService/"; // 获取机构信息接口
	private static final String BM_MOBILE_SERVICE_URL = "http://api.drivebook.example:9002/app/BMMobileService/";
	
	@ViewInject(id = R.id.selectLinearLayout)
	LinearLayout selectLayout;

	PopupWindow popupWindow;
	private View popupView;
	private QuestionDao addressHelper;

	// 时间选择工具
	private TimePicker timeSelector;
	private Button actionButton;
	/**
	 * The two reservation adapters below both wrap this same reservations list, so clearing it
	 * empties both tabs at once.
	 */
	private String pendingOperation;
	private Spinner schoolSpinner;
	private Spinner coachSpinner;
	private List<String> schoolNames, coachNames;
	ProcessDialogUtil progressDialog; // 加载框

	@ViewInject(id = R.id.select_opration)
	private RadioGroup operationGroup;
	@ViewInject(id = R.id.select1)
	RadioButton tabFirst;
	@ViewInject(id = R.id.select2)
	RadioButton tabSecond;
	@ViewInject(id = R.id.wyyc)
	private ScrollView infoScrollView;
	@ViewInject(id = R.id.showList1)
	private SwipeMenuListView reservationListView;
	@ViewInject(id = R.id.coach_list)
	LinearLayout coachListLayout;

	CoachYucheAdapter reservationSwipeAdapter;
	CoachAdapter coachAdapter;
	List<FreeCoach> coaches;
	@ViewInject(id = R.id.coachList)
	private ListView coachListView;
	private TextView addressDescView;

	List<UserYyModel> reservations;

	private CoachStuYyAdapter reservationAdapter;

	UserYyModel selectedReservation;
	SimpleSwipeRefreshLayout refreshLayout;
	private TextView schoolDescView;
	private TextView coachNameView;
	private Button commitButton;
	private Button cancelButton;
	private HttpClientUtils httpClient;
	@ViewInject(id = R.id.fuwushu_layout)
	private LinearLayout serviceLayout;
	@ViewInject(id = R.id.xingji_layout)
	private LinearLayout starLayout;
	@ViewInject(id = R.id.fuwushu_img)
	private ImageView serviceImage;
	@ViewInject(id = R.id.xingji_img)
	private ImageView starImage;
	@ViewInject(id = R.id.fuwushu_textView)
	private TextView serviceText;
	@ViewInject(id = R.id.xingji_textView)
	private TextView starText;
	@ViewInject(id = R.id.yy_listView)
	private ListView appointmentListView;

	@ViewInject(id = R.id.select0)
	RadioButton tabThird;

	OrderMessageDialog orderMessageDialog;
	private ProgressDialog loadingDialog;
	Context context;
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeButton;

	@ViewInject(id = R.id.submit)
	private Button submitButton;
	@ViewInject(id = R.id.select_school)
		TextView schoolTextView;
	
	List<JiaXiaoModel> schools;
	
	private Dialog dialog;
	private ListView schoolListView;

	String price;
	List<String> orgIds;
	JiaXiaoModel school;
	Dialog takePhotoDialog;
	SchoolAdapter schoolAdapter;
	
	@ViewInject(id = R.id.select_city)
	TextView cityTextView;

	/**
	 * Sort codes sent to the coach service: "1" or "2" once a sort is chosen. An empty string
	 * means the parameter is left out of the request.
	 */
	private String serviceFilter = "0";
	private String starFilter = "0";

	/**
	 * orgId drives the coach list and the booking screen, while schoolId drives the
	 * organisation-detail requests. "0" or empty means no school is chosen.
	 */
	String orgId = "0";
	String schoolId = "";
	private String intentOrgName = "";
	private String intentOrgId = "";
	String cityName = "";
	String coachMobile = ""; // 教练手机号码
	private String regionName = "";

	private int itemIndex = -1;
	private int itemPosition = -1;
	
	String coachName = ""; // 教练名
	String coachId = "";
	String imageUrl = "";

	/**
	 * Only one of the service-count and star sorts is active at a time; onClick clears the other
	 * when one is switched on.
	 */
	private boolean serviceSortActive = false;
	private boolean starSortActive = false;
	private String serviceSortOrder = "";
	private String starSortOrder = "";
	/**
	 * Index 0 holds the service-count sort direction and index 1 the star sort direction; true
	 * means ascending arrow and code "1".
	 */
	private boolean[] sortDirections = new boolean[2];
	String selectedIds = "";
	private String currentDate = "";
	int selectedPosition = -1;
	/**
	 * "0" is the appointment list, "1" the reservation list and "2" the coach list; onRefresh and
	 * the parse methods branch on this value.
	 */
	String currentTab = "2"; // 默认显示教练选择Tab 
	private String invalidTime = "";
	
	/**
	 * "1" hides the third tab in updateCarTabVisibility; the organisation parse methods overwrite
	 * it from the server's IFCarApp field.
	 */
	private String carAppFlag = "1";
	String orgFlag = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must follow setContentView so the annotated fields can be found. initViews
		// must run before setIntentOrgInfo, because that method uses coaches and coachAdapter,
		// which initViews creates.
		setContentView(R.layout.activity_yueche_stu);
		context = this;
		ViewInjector.inject(this);
		orderMessageDialog = new OrderMessageDialog(context);
		instance = this;
		httpClient = HttpClientUtils.getHttpUtils();

		progressDialog = new ProcessDialogUtil(context);
		initViews(); // 初始化View
		updateCarTabVisibility();
		setIntentOrgInfo(); // 设置驾校信息

	}

	/**
	 * Converts density-independent pixels to pixels for this display, e.g. 10dp at density 2.0
	 * gives 20.
	 */
	int dip2px(int dips) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dips, getResources().getDisplayMetrics());
	}

	/**
	 * Puts a sort header back in its idle look: down arrow and normal tab text colour.
	 */
	private void resetSortIndicator(ImageView view, TextView textView) {
		view.setBackgroundResource(R.drawable.down);
		textView.setTextColor(getResources().getColor(R.color.tab_text_color));
	}

	/**
	 * Used when the user has no fixed school: shows the stored or default city, then sends the
	 * defriend request.
	 */
	private void initCityAndLoad() {
		// 显示城市
		loadCityFromPrefs();
		requestDefriend(); 

	}

	/**
	 * Nothing happens when no user is logged in. A user with a real org id gets that school locked
	 * in, city and school selection disabled, and the organisation detail loaded. An org id of "0"
	 * re-enables both selectors and clears any shown coaches.
	 */
	private void setIntentOrgInfo() {
		if (AppState.loggedInUser != null) { 
			
			if (!"0".equals(AppState.loggedInUser.getOrgId())) {
				schoolId = AppState.loggedInUser.getOrgId();
				orgId = schoolId;
				schoolTextView.setClickable(false);
				schoolTextView.setText(AppState.loggedInUser.getOrgName());
				coachListLayout.setVisibility(View.VISIBLE);
				// 不允许切换城市
				cityTextView.setClickable(false);
				// 显示城市
				if (AppState.loggedInUser.getCity() == null) {
					loadCityFromPrefs();
				} else {
					// 默认城市;
					cityTextView.setText(AppState.loggedInUser.getCity());
				}
				// 加载驾校信息
				loadOrgDetail();
			} else {
				// 可以切换地区和驾校
				coaches.clear();
				schoolTextView.setClickable(true);
				schoolTextView.setText("请选择驾校");
				cityTextView.setClickable(true);
				coaches.clear();
				coachAdapter.notifyDataSetChanged();
				initCityAndLoad();
			}

		}
	}



	/**
	 * When AppState.remarkText holds a city, the region is AppState.currentSearchText without its
	 * last character; for "ABC" that gives "AB". Otherwise fixed defaults are used.
	 */
	private void loadCityFromPrefs() {
		//默认加载
		
		if (!"".equals(AppState.remarkText)
				&& !"null".equals(AppState.remarkText)) {
			cityName = AppState.remarkText;
			regionName = AppState.currentSearchText.substring(0,
					AppState.currentSearchText.length() - 1);
		} else {
			regionName = "安徽";
			cityName = "合肥市";
		}

		cityTextView.setText("当前的城市为:" + cityName);
		
	}

	 /**
	  * Creates every list and adapter and wires all click, item, swipe-menu and refresh listeners.
	  * The school and coach lists must exist before setIntentOrgInfo or any response parse touches
	  * them.
	  */
	 private void initViews() {
		refreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		currentDate = DateUtil.getCurrentDate();
		reservations = new ArrayList<UserYyModel>();
		reservationAdapter = new CoachStuYyAdapter(context, reservations);
		appointmentListView.setAdapter(reservationAdapter);
		orgIds = new ArrayList<String>();

		serviceLayout.setOnClickListener(this);
		starLayout.setOnClickListener(this);
		addressHelper = new QuestionDao(context);
		// 设置城市点击事件
		cityTextView.setOnClickListener(this);
		// 设置驾校选择事件
		schoolTextView.setOnClickListener(this);
		// 标题
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("自由约车");
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);

		intentOrgName = getIntent().getStringExtra("orgName");
		intentOrgId = getIntent().getStringExtra("orgId");
		reservationSwipeAdapter = new CoachYucheAdapter(context, reservations);
		reservationListView.setAdapter(reservationSwipeAdapter);
		// The intent's org extras, unless they are empty strings, preselect the school shown and
		// the orgId used for booking.
		if (!"".equals(intentOrgId) && !"".equals(intentOrgName)) {
			orgId = intentOrgId;
			schoolTextView.setText(intentOrgName);
		}
		schoolAdapter = new SchoolAdapter();
		schools = new ArrayList<JiaXiaoModel>();
		operationGroup.setOnCheckedChangeListener(new CourseRadioListener(this));
		coaches = new ArrayList<FreeCoach>();
		coachAdapter = new CoachAdapter(context, coaches);
		coachListView.setAdapter(coachAdapter);
		coachListView.setOnItemClickListener(new FreeCoachItemClickListener(this));
		reservationListView.setMenuCreator(new SwipeDeleteMenuCreator(this));
		// 预约记录点击事件
		reservationListView.setOnMenuItemClickListener(new YuyueMenuItemClickListener(this));
		reservationListView.setOnItemClickListener(new YuCheStuOrderClickListener(this));
		appointmentListView.setOnItemClickListener(new YuCheStuPayClickListener(this));	
		// 刷新控件属性设置
		refreshLayout.setOnRefreshListener(this); // 设置监听器
		refreshLayout.setColorScheme(R.color.gray_a, R.color.baoming_btn_down,
				R.color.gray_a, R.color.baoming_btn_down);

	}

	/**
	 * Hides or shows the third tab according to carAppFlag; a later change to the flag only takes
	 * effect when this is called again.
	 */
	final void updateCarTabVisibility() {
		
		if ("1".equals(carAppFlag)) {
			tabThird.setVisibility(View.GONE);

		} else {
			tabThird.setVisibility(View.VISIBLE);  
		}

	}

	/**
	 * Only reached from initCityAndLoad, which setIntentOrgInfo calls after checking loggedInUser
	 * is non-null, so getmId is safe here.
	 */
	private void requestDefriend() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("iflh", "1");
		params.put("sysregid", AppState.loggedInUser.getmId());
		String request = JsonUtils.jsonToStr(2, "4", params);
		httpClient.volleyPost(DEFRIEND_SERVICE_URL, request, 400001,
				handler, TAG);
	}

	/**
	 * Sends the comma-joined or single ids held in selectedIds, which the delete confirmation flow
	 * must fill before calling.
	 */
	final void deleteReservations() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", selectedIds);
		params.put("sysregid", AppState.loggedInUser.getmId());
		params.put("type", "2");
		String request = JsonUtils.jsonToStr(2, "2", params);
		httpClient.volleyPost(RESERVATION_SERVICE_URL, request, 50001, handler,
				TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 is the request code openBookingActivity uses; returning from booking switches to
		// the first tab. Codes 2 and 3 set the tab and reload reservations directly.
		switch (requestCode) {
		case 0:
			tabFirst.setChecked(true);
			reservationAdapter.notifyDataSetChanged();
			break;
		case 2:
			currentTab  = "0";
			loadReservations();
			break;
		case 3:
			currentTab = "1";
			
			loadReservations();
			break;

		default:
			break;
		}

	}

	/**
	 * Shows the swipe reservation list, highlights the first tab in white and reloads records for
	 * tab "1".
	 */
	final void selectListTab() {
		reservationListView.setVisibility(View.VISIBLE);
		infoScrollView.setVisibility(View.GONE);
		appointmentListView.setVisibility(View.GONE);
		tabFirst.setTextColor(context.getResources().getColor(R.color.white));
		tabSecond.setTextColor(context.getResources().getColor(R.color.black));
		tabThird.setTextColor(context.getResources().getColor(R.color.black));
		coachListLayout.setVisibility(View.GONE);
		currentTab = "1";
		loadReservations(); 
	}

	/**
	 * Shows the coach area and marks tab "2" without sending a request; the coach list is only
	 * reloaded by sorting, refreshing or choosing a school.
	 */
	final void selectCoachTab() {
		infoScrollView.setVisibility(View.VISIBLE);
		coachListLayout.setVisibility(View.VISIBLE);
		appointmentListView.setVisibility(View.GONE);
		reservationListView.setVisibility(View.GONE);
		tabSecond.setTextColor(context.getResources().getColor(R.color.white));
		tabFirst.setTextColor(context.getResources().getColor(R.color.black));
		tabThird.setTextColor(context.getResources().getColor(R.color.black));
		currentTab = "2";
	}

	/**
	 * Shows the appointment list for tab "0" and reloads it; loadReservations adds the current
	 * date as a filter for this tab.
	 */
	final void selectAppointmentTab() {
		appointmentListView.setVisibility(View.VISIBLE);
		reservationListView.setVisibility(View.GONE);
		infoScrollView.setVisibility(View.GONE);
		coachListLayout.setVisibility(View.GONE);
		tabSecond.setTextColor(context.getResources().getColor(R.color.black));
		tabFirst.setTextColor(context.getResources().getColor(R.color.black));
		tabThird.setTextColor(context.getResources().getColor(R.color.white));
		currentTab = "0";
		loadReservations();

	}
	
	final void openBookingActivity() {
		// Booking needs a chosen school; null, empty and "0" all count as none and only show a
		// toast.
		if (orgId == null || "".equals(orgId) || "0".equals(orgId)) {
			ToastUtil.showMessage(context, "请选择驾校");
		} else {
			// The bundle carries the chosen coach, price and invalid time gathered from earlier
			// responses; keys must match what the booking screen reads.
			Intent reservation = new Intent(context, YuCheStupActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("schoolId", orgId);
			bundle.putString("schoolName", schoolTextView.getText().toString());
			bundle.putString("coach_name", coachName);
			bundle.putString("address", cityName);
			bundle.putString("cocachId", coachId);
			bundle.putString("coachMobile", coachMobile);
			bundle.putString("price", price);
			bundle.putString("imageUrl", imageUrl);
			bundle.putString("InvalidTime", invalidTime);
			reservation.putExtras(bundle);
			startActivityForResult(reservation, 0);
		}
	}

	/**
	 * 解析机构ID列表
	 * 
	 * @param result
	 * @throws JSONException
	 */
	void parseCoachOrgIds(String result) throws JSONException {
		// Rebuilds orgIds from the "Info" array. SchoolAdapter paints any school whose id appears
		// here in red. A missing "Info" or "OrgID" throws JSONException to the caller.
		progressDialog.showDialog("");
		JSONObject resultObject = new JSONObject(result);
		
		JSONArray orgArray = resultObject.getJSONArray("Info");
		
		orgIds.clear();
		for (int i = 0; i < orgArray.length(); i++) {
			JSONObject orgObj = orgArray.getJSONObject(i);
			String orgId = orgObj.getString("OrgID");
			orgIds.add(orgId);
		}
	}

	/**
	 * 解析教练列表
	 * 
	 * @param result
	 * @throws JSONException
	 */
	void parseCoaches(String result) throws JSONException {
		// Replaces the coach list from the "Info" array. Every listed key is read with getString,
		// so one missing key throws after the list was cleared and before the adapter is notified.
		JSONObject resultObject = new JSONObject(result);		
		JSONArray schoolArray = resultObject.getJSONArray("Info");
		coaches.clear();
		for (int i = 0; i < schoolArray.length(); i++) {
			JSONObject schoolObj = schoolArray.getJSONObject(i);
			FreeCoach coach = new FreeCoach();
			coach.setJiaoLianName(schoolObj.getString("JiaoLianName"));
			coach.setJiaoLianId(schoolObj.getString("JiaoLianID"));
			coach.setRemark(schoolObj.getString("Remark"));
			coach.setPicPath(schoolObj.getString("PathUrl"));
			coach.setFwShu((schoolObj.getString("FWShu")));
			coach.setXingji((schoolObj.getString("xingji")));
			coach.setCoachMobile(schoolObj.getString("UserName"));
			coach.setJiaoling(schoolObj.getString("Jiaoling"));
			coaches.add(coach);
		}
		coachAdapter.notifyDataSetChanged();
	}

	/**
	 * 解析驾校列表
	 * @param result
	 * @throws JSONException
	 */
	void parseSchools(String result) throws JSONException {
		JSONObject resultObject = new JSONObject(result);

		// Schools come from "OrgInfo". A non-empty result opens the selection popup, and an empty
		// one shows a toast naming the current city.
		JSONArray schoolArray = resultObject.getJSONArray("OrgInfo");
		schoolArray.length();
		if (schools != null) {
			schools.clear(); // 把所有驾校清空
		}
		for (int i = 0; i < schoolArray.length(); i++) {
			JSONObject schoolObj = schoolArray.getJSONObject(i);

			JiaXiaoModel school = new JiaXiaoModel();
			school.setName(schoolObj.getString("Name"));
			school.setId(schoolObj.getString("ID"));
			school.setKm2Price(schoolObj.getString("km2money"));
			school.setKm3Price(schoolObj.getString("km3money"));
			schools.add(school);
		}
		if (schools != null && schools.size() != 0) { // 如果有驾校
			showSchoolPopup();
		} else {
			Toast.makeText(context, cityName + "地区没有可选的驾校", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 展示驾校弹出窗口
	 */
	private void showSchoolPopup() {
		// The popup view and window are built once and reused; later calls only re-show them and
		// rebind the list.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		// 点击按钮时 要显示popViewWiondow
		if (popupWindow == null) {
			popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.driving_school, null);

			popupWindow = new PopupWindow(popupView,
					(int) (screenWidth * 0.5), WindowManager.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(dw);

		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Centres the popup horizontally: on a 1080-pixel-wide screen the popup is 540 wide, so
		// xPos = 540 - 270 = 270.
		int xPos = ((WindowManager) this.getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth()
				/ 2 - popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		popupWindow.showAsDropDown(selectLayout, xPos, 0);
		schoolListView = (ListView) popupView.findViewById(R.id.listView);
		schoolListView.setDivider(null);
		schoolListView.setAdapter(schoolAdapter);
		schoolAdapter.notifyDataSetChanged();
		// The item listener is set again on each showing; JiaXiaoSelectListener gets this activity
		// to apply the chosen school.
		schoolListView.setOnItemClickListener(new JiaXiaoSelectListener(this));
	}

	private void showTakePhotoDialog() {
		// Builds a centred custom dialog whose two text views get listeners that receive this
		// activity.
		takePhotoDialog = new Dialog(context, R.style.customDialog);
		takePhotoDialog.setContentView(R.layout.take_photo_dialog);// 自定义弹窗界面
		Window dialogWindow = takePhotoDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(dialogWindow.getAttributes());
		takePhotoDialog.show();
		TextView takePhoto = (TextView) dialogWindow
				.findViewById(R.id.take_photo);
		TextView photoImg = (TextView) dialogWindow
				.findViewById(R.id.take_photo_img);
		// 拍照点击
		takePhoto.setOnClickListener(new ContactCallClickListener(this));
		//照片点击事件
		photoImg.setOnClickListener(new DismissDialogListener(this));

	}

	/**
	 * Dials through the hidden getITelephony method found by reflection. Any lookup or invocation
	 * failure ends with the same "拨号失败" toast, and only a successful dial returns early.
	 */
	final void dialPhone(String number) {
		// 通过反射获取 getITelephony 方法
		Class<TelephonyManager> telephonyManagerClass = TelephonyManager.class;
		Method getITelephonyMethod = null;
		try {
			getITelephonyMethod = telephonyManagerClass
					.getDeclaredMethod("getITelephony");
			// 由于 getITelephony 方法是私有的 所以需要此操作
			getITelephonyMethod.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (getITelephonyMethod == null) {
			ToastUtil.showMessage(context, "拨号失败");
			return;
		}
		Object iTelephony = null;
		try {
			// 获取实例
			iTelephony = getITelephonyMethod
					.invoke((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE));
			Method dialMethod = iTelephony.getClass().getDeclaredMethod("dial",
					String.class);
			dialMethod.invoke(iTelephony, number);// 打电话
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		ToastUtil.showMessage(context, "拨号失败");

	}

	/**
	 * 删除时弹出的对话框确定
	 */
	private void showDeleteDialog(UserYyModel reservationModel,
			final Button deleteButton) {

		// The alert is shown before its window content is replaced, because AlertDialog installs
		// its own layout when shown.
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.activity_confirm);
		window.setWindowAnimations(R.style.dialogStuWindowAnim);

		TextView descTextView = (TextView) window.findViewById(R.id.desc);
		TextView titleText = (TextView) window.findViewById(R.id.tvTitle);
		// These views are stored in fields that showCoachConfirmDialog also writes, so they always
		// point at the most recently opened dialog.
		addressDescView = (TextView) window.findViewById(R.id.address_desc);
		schoolDescView = (TextView) window.findViewById(R.id.school_desc);
		coachNameView = (TextView) window.findViewById(R.id.jiaolian_name);
		addressDescView.setVisibility(View.GONE);
		schoolDescView.setVisibility(View.GONE);
		coachNameView.setVisibility(View.GONE);
		coachNameView.setText("");
		titleText.setText("删除预约记录");
		descTextView.setText("确定删除吗?");
		commitButton = (Button) window.findViewById(R.id.btnCommit);
		cancelButton = (Button) window.findViewById(R.id.cancle);
		// Cancelling hands the dialog, the row's button and its reservation to
		// YyItemResetListener; confirming goes to ConfirmDialogListener.
		cancelButton.setOnClickListener(new YyItemResetListener(this, alert, deleteButton, reservationModel));
		commitButton.setOnClickListener(new ConfirmDialogListener(this, alert));

	}

	/**
	 * 教练 按钮确定点击事件
	 * 
	 * @param selectedCoachName
	 * @param cityName
	 * @param coachInfos
	 * @param actionButton
	 */
	final void showCoachConfirmDialog(String selectedCoachName, String cityName,
			FreeCoach coachInfos, final Button actionButton) {

		// The summary text uses this.cityName and this.regionName, not the cityName parameter, so
		// it shows the activity's current city.
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_confirm);
		Window window = dialog.getWindow();
		window.getAttributes();
		window.setGravity(Gravity.CENTER);
		dialog.show();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.dialogStuWindowAnim);
		addressDescView = (TextView) window.findViewById(R.id.address_desc);
		schoolDescView = (TextView) window.findViewById(R.id.school_desc);
		coachNameView = (TextView) window.findViewById(R.id.jiaolian_name);
		addressDescView.setText("所属地区:" + this.regionName + ">"
				+ this.cityName);
		schoolDescView.setText("选择的驾校:"
				+ schoolTextView.getText().toString());
		coachNameView.setText("选择的教练:" + selectedCoachName);
		commitButton = (Button) window.findViewById(R.id.btnCommit);
		cancelButton = (Button) window.findViewById(R.id.cancle);
		// Both buttons get the dialog, the row's button and the coach; cancel goes to
		// FreeCoachResetListener and commit to FreeCoachCancelListener.
		cancelButton.setOnClickListener(new FreeCoachResetListener(this, dialog, actionButton, coachInfos));
		commitButton.setOnClickListener(new FreeCoachCancelListener(this, dialog, actionButton, coachInfos));

}
	/**
	 * 获取机构信息
	 */
	private void loadOrgInfo() {
		progressDialog.showDialog(""); //加载框
		Map<String, String> params = new HashMap<String, String>();
		// A missing user sends empty org and registration ids rather than failing.
		String school = AppState.loggedInUser != null ? AppState.loggedInUser
				.getOrgId() : "";
		params.put("orgid",school);

		params.put("SysRegId",
				AppState.loggedInUser != null ? AppState.loggedInUser.getmId() : "");
		params.put("type", "2");
		String request = JsonUtils.jsonToStr(2, "4", params);
		httpClient.volleyPost(RESERVATION_SERVICE_URL, request, 20001, handler, TAG);
		
	}

	// 获取某个地方的机构
	private void loadSchoolList() {
		Map<String, String> params = new HashMap<String, String>();
		// The city filter is only added when a city name is set, so an empty city sends an
		// unfiltered request.
		if (!"".equals(cityName) && cityName != null) {
			params.put("cityname", cityName);
		}
		String request = JsonUtils.jsonToStr(2, "4", params);
		httpClient.volleyPost(ORG_SERVICE_URL, request, 80001, handler, TAG);
		
	}

	/**
	 * Returns the text up to the first whitespace character: "ab cd" gives "ab", " x" gives "" and
	 * null gives "".
	 */
	final String trimAtWhitespace(String data) {
		if (data == null) {
			return "";
		}
		if (!"".equals(data)) {
			Pattern p = Pattern.compile("[\\s]");
			StringBuilder builder = new StringBuilder();
			char[] chars = data.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				Matcher m = p.matcher(String.valueOf(chars[i]));
				if (!m.find()) { // 遇到空白时跳出
					builder.append(chars[i]);
				} else {
					break;
				}
			}
			return builder.toString();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city:
			// City and school can only be changed by users whose org id is "0", matching the
			// unlocked case in setIntentOrgInfo.
			if (AppState.loggedInUser != null && "0".equals(AppState.loggedInUser.getOrgId())) {
				showAddressDialog();
			}					
			break;
		case R.id.select_school:
			if (AppState.loggedInUser != null && "0".equals(AppState.loggedInUser.getOrgId())) {
				progressDialog.showDialog("加载数据中...");
				loadSchoolList(); 
			}
			
			break;
		case R.id.fuwushu_layout:
			// 服务数先切换
			if (serviceSortActive) {
				sortDirections[0] = !sortDirections[0];
				setSortArrow(serviceImage, sortDirections[0]);
				if (sortDirections[0]) {
					serviceSortOrder = "1";
				} else {
					serviceSortOrder = "2";
				}
			} else {
				serviceSortOrder = "2";
				serviceSortActive = true;
				starSortOrder = "";
				resetSortIndicator(starImage, starText);
			}
			starSortActive = false;
			setSortTextColor(serviceText, serviceSortActive);
			progressDialog.showDialog("排序中...");
			loadCoachList();
			break;
		case R.id.xingji_layout:
			// Mirrors the service-count case for the star sort, using sortDirections[1] and
			// clearing the service-count sort on activation.
			if (starSortActive) {
				sortDirections[1] = !sortDirections[1];
				setSortArrow(starImage, sortDirections[1]);
				if (sortDirections[1]) {
					starSortOrder = "1";
				} else {
					starSortOrder = "2";
				}
			} else {
				starSortOrder = "2";
				starSortActive = true;
				serviceSortOrder = "";
				resetSortIndicator(serviceImage, serviceText);
			}
			serviceSortActive = false;
			setSortTextColor(starText, starSortActive);
			progressDialog.showDialog("正在排序...");
			loadCoachList();
			break;
		case R.id.home_as_up:
			YuCheStuActivity.this.finish();	
			break;
		default:
			break;
		}

	}



	/**
	 * 解析机构价格
	 * 
	 * @param resultObj
	 */
	void parseOrgPrice(JSONObject resultObj) {
		// Reads only the first OrgInfo entry. The price comes from km2money or km3money depending
		// on the stored "select_km2" type of "2" or "3"; any other type leaves price unchanged.
		// Errors are only printed, so fields assigned before a failure keep their new values.
		try {
			JSONArray orgInfoArr = (JSONArray) resultObj.get("OrgInfo");

			Log.d("sssssssssssss", orgInfoArr.toString());
			orgInfoArr.length();

			String array = orgInfoArr.getJSONObject(0).toString();

			Log.d("sssssssssssss", array);

			JSONObject obj = orgInfoArr.getJSONObject(0);
			
			//根据所选的二跑或者三跑来判断
			if("2".equals(StringUtils.readPreferences(context, "select_km2", "type"))){
				price = obj.getString("km2money");
			}else if("3".equals(StringUtils.readPreferences(context, "select_km2", "type"))){
				price = obj.getString("km3money");
			}
			
			invalidTime = obj.getString("invalid_Time");
			carAppFlag = obj.getString("IFCarApp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析机构详情
	 */
	void parseSchoolDetail(JSONObject resultObj) {

		// Builds school from the first OrgInfo entry and updates carAppFlag and invalidTime. Parse
		// errors are swallowed.
		try {
			JSONArray orgInfoArr = (JSONArray) resultObj.get("OrgInfo");

			Log.d("sssssssssssss", orgInfoArr.toString());
			orgInfoArr.length();

			String array = orgInfoArr.getJSONObject(0).toString();

			Log.d("sssssssssssss", array);

			JSONObject obj = orgInfoArr.getJSONObject(0);

			
			school = new JiaXiaoModel();
			school.setName(obj.getString("Name"));
			school.setLogoURL(obj.getString("logoURL"));
			school.setContent(obj.getString("Content"));
			school.setMoney(obj.getString("Money"));
			school.setAddress(obj.getString("Address"));
			school.setHots(obj.getString("Hots"));
			school.setTeSe(obj.getString("TeSe"));
			school.setRemark(obj.getString("Remark"));
			school.setTel(obj.getString("Tel"));
			school.setLongitude(obj.getString("longitude"));
			school.setLatitude(obj.getString("latitude"));
			school.setId(obj.getString("ID"));
			carAppFlag = obj.getString("IFCarApp");
			invalidTime = obj.getString("invalid_Time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the try block, so the dialog opens when orgFlag is "0" even if parsing
		// failed.
		if("0".equals(orgFlag)){			
			showTakePhotoDialog();
		}
	}

	/**
	 * 加载教练列表
	 */
    final void loadCoachList() {
		// Sort parameters are added only when set; after any sort tap at most one of the two is
		// non-empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgid", orgId);
		if (!"".equals(serviceSortOrder)) {
			params.put("ordertypefwshu", serviceSortOrder);
		}
		if (!"".equals(starSortOrder)) {
			params.put("ordertypexingji", starSortOrder);
		}
		String request = JsonUtils.jsonToStr(2, "4", params);
		httpClient.volleyPost(COACH_SERVICE_URL, request, 40001, handler, TAG);
		
	}


	
	/**
	 * Highlights an active sort label in the pressed colour, otherwise the normal colour.
	 */
	private void setSortTextColor(TextView view, boolean active) {
		if (active) {
			view.setTextColor(getResources().getColor(R.color.tab_text_pressed_color));
		} else {
			view.setTextColor(getResources().getColor(R.color.tab_text_color));

		}
	}

	/**
	 * Sets the arrow and text colour together: active gives an up arrow with normal text, inactive
	 * gives a down arrow with pressed-colour text.
	 */
	private void setSortState(ImageView imageView, TextView textView,
			boolean active) {
		if (active) {
			imageView.setBackgroundResource(R.drawable.up);
			textView.setTextColor(getResources()
					.getColor(R.color.tab_text_color));
		} else {
			imageView.setBackgroundResource(R.drawable.down);
			textView.setTextColor(getResources().getColor(R.color.tab_text_pressed_color)); 
		}
	}

	private void setSortArrow(ImageView imageView, boolean direction) {
		if (direction) {
			imageView.setBackgroundResource(R.drawable.up);
		} else {
			imageView.setBackgroundResource(R.drawable.down);
		}
	}

	// 选择城市
	private void showAddressDialog() {
		// The province is looked up from the current city so the picker opens on the current
		// selection; AddressSelectListener receives the result.
		String provinceName = addressHelper
				.findProvinceNameByCityName(cityName);
		ChangeAddressDialog addressDialog = new ChangeAddressDialog(context);
		addressDialog.setAddress(provinceName, cityName);
		addressDialog.show();
		addressDialog.setAddresskListener(new AddressSelectListener(this));
	}

	/**
	 * Sends the same request as loadOrgDetail; only the request code differs, so the handler can
	 * tell the two apart.
	 */
	final void refreshOrgDetail() {
		progressDialog.showDialog("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", schoolId);
		String request = JsonUtils.jsonToStr(2, "5", params);
		httpClient.volleyPost(ORG_INFO_URL, request, 500001, handler, TAG);
		
	}

	private void loadOrgDetail() {
		progressDialog.showDialog("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", schoolId);
		String request = JsonUtils.jsonToStr(2, "5", params);
		httpClient.volleyPost(ORG_INFO_URL, request, 600001, handler, TAG);

	}

	/**
	 * 加载预约记录
	 */
	final void loadReservations() {
		// The list is cleared before the login check, so a missing user leaves both reservation
		// tabs empty without a request.
		reservations.clear();
		if (AppState.loggedInUser == null
				|| "".equals(AppState.loggedInUser.getmId())) {
			return;
		}
		progressDialog.showDialog("加载数据中...");
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("SysRegID", AppState.loggedInUser.getmId());
		// Tab "0" filters by currentDate, which initViews captured once. Notifying now shows the
		// emptied list while the request is in progress.
		if ("0".equals(currentTab)) {
			params.put("YuyueDT", currentDate);
			reservationAdapter.notifyDataSetChanged();
		} else if ("1".equals(currentTab)) { 
			reservationSwipeAdapter.notifyDataSetChanged();
		}
		
		params.put("type", "2");
		String request = JsonUtils.jsonToStr(2, "4", params);
		httpClient.volleyPost(JX_RESERVATION_URL, request, 40002, handler, TAG);
		
	}

	/**
	 * 解析预约记录
	 * 
	 * @param resultObj
	 */
	void parseReservations(JSONObject resultObj) {
		// Entries are parsed with fastjson. Any empty Buffer_Time is set to "0" so later time
		// checks get a number string. Only the adapter of the current tab is notified, and tab "2"
		// notifies neither.
		if (reservations != null) {
			reservations.clear();
		}
		try {
			JSONArray jsonArray = (JSONArray) resultObj.get("Info");
			List<UserYyModel> orgInfos = com.alibaba.fastjson.JSON.parseArray(
					jsonArray.toString(), UserYyModel.class);
			if (orgInfos.size() > 0) {
				for (UserYyModel reservation : orgInfos) {
					if ("".equals(reservation.getBuffer_Time())) {
						reservation.setBuffer_Time("0");
					}
				}
				reservations.addAll(orgInfos);
			}

			if ("0".equals(currentTab)) {

				reservationAdapter.notifyDataSetChanged();
			} else if ("1".equals(currentTab)) {

				reservationSwipeAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 计算预约的有效时间
	 * 
	 * @param currentReservation
	 * @return
	 */
	String[] computeValidRange(UserYyModel currentReservation) {
		// Builds "date start" and "date end" strings from the reservation's SDT, with the end time
		// coming from DateUtil.getNextDateHourse. It then returns whatever DateUtil.isValid
		// computes with the buffer time; a null reservation gives null.
		if (currentReservation == null) {
			return null;
		}
		String reservationEndTime = DateUtil
				.getDateTime(DateUtil.getNextDateHourse(currentReservation
						.getSDT()));
		String reservationDate = DateUtil.changeDateType(currentReservation
				.getSDT());
		String reservationStartTime = reservationDate + " "
				+ DateUtil.getDateTime(currentReservation.getSDT());
		String reservationEndDateTime = reservationDate + " "
				+ reservationEndTime;
		String[] validTimes = DateUtil.isValid(
				currentReservation.getBuffer_Time(), reservationStartTime,
				reservationEndDateTime, reservationDate);

		return validTimes;
	}

	/**
	 * 显示支付提示
	 */
	final void showPaymentPrompt() {
		// 添加支付提示
		orderMessageDialog.getTitleText()
				.setText("支付提示");
		// The single orderMessageDialog is reused, so texts and both listeners are reset on each
		// showing.
		orderMessageDialog.getUpdateText().setText("自由预约支付成功后才能进行正常练车，是否在线支付?");
		orderMessageDialog.getCanclBtn().setText("考虑下");
		orderMessageDialog.getOkBtn().setText("去支付");
		orderMessageDialog.show();
		orderMessageDialog.getCanclBtn().setOnClickListener(new ClosePanelListener(this));
		orderMessageDialog.getOkBtn().setOnClickListener(new PayClickListener(this));
		
		
	}

	private void showApplyPrompt() {
		
		// 添加申请提示
		orderMessageDialog.getTitleText().setText("预约申请提示");
		// Uses the same shared dialog as the payment prompt, with its own texts and listeners.
		orderMessageDialog.getUpdateText().setText("申请成功后，教练才可以进行审核同意练车,是否进行申请?");
		orderMessageDialog.getCanclBtn().setText("暂不申请");
		orderMessageDialog.getOkBtn().setText("去申请");
		orderMessageDialog.show();
		orderMessageDialog.getCanclBtn().setOnClickListener(new ClosePanelAltListener(this));
		orderMessageDialog.getOkBtn().setOnClickListener(new PayCheckClickListener(this));
		
		
	}

	/**
	 * 申请预约
	 */
	void applyReservation(UserYyModel reservation) {
		// Sends only the reservation id to the reservation endpoint with its own request code.
		progressDialog.showDialog("正在申请...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("ID", reservation.getId());
		String apply = JsonUtils.jsonToStr(2, "3", params);
		httpClient.volleyPost(JX_RESERVATION_URL, apply, 30001, handler, TAG);
	}


	/**
	 * 驾校列表Adapter
	 */
	class SchoolAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public SchoolAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's schools list directly, so it reflects parseSchools after
			// notifyDataSetChanged.
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; callers must use the position to find the school.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SchoolViewHolder holder = null;
			if (convertView == null) {
				holder = new SchoolViewHolder();
				convertView = inflater.inflate(R.layout.driving_school_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (SchoolViewHolder) convertView.getTag();
			}
			// The colour is reset to black before the orgIds check because rows are recycled; a
			// red row would otherwise stay red for another school.
			JiaXiaoModel schooMode = new JiaXiaoModel();
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.black));
			schooMode = (JiaXiaoModel) schools.get(position);
			for (String str : YuCheStuActivity.this.orgIds) {
				if (schooMode != null && str.equals(schooMode.getId())) {
					holder.nameView.setTextColor(context.getResources()
							.getColor(R.color.red));
					break;
				}
			}
			holder.nameView.setText(schooMode.getName());

			return convertView;
		}

	}

	class SchoolViewHolder {
		TextView nameView;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with the same string as TAG, which every volleyPost here
		// uses.
		BasicApplication.getRequestInstance().cancelAll("YuCheStuActivity");
		
	}

	@Override
	public void onRefresh() {
		// Each tab refreshes its own data and points the refresh layout at its own list so pull
		// detection follows the visible view.
		if ("0".equals(currentTab)) {
			loadReservations();
			refreshLayout.setViewGroup(appointmentListView);
		} else if ("1".equals(currentTab)) {
			refreshLayout.setViewGroup(reservationListView);
			loadReservations();	
		}else if("2".equals(currentTab)){
			refreshLayout.setViewGroup(coachListView);
			loadCoachList();
		}

	}

	/**
	 * Initialised with the field, before onCreate, so it exists by the time any request is posted.
	 */
	private Handler handler = new YuCheStuResultHandler(this);

}

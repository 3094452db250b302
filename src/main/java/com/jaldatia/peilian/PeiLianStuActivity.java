/*
 * Student screen for practice-driving bookings: the user picks a city and a driving school,
 * browses that school's coaches with two sort toggles, and sees their own bookings in a swipe list
 * with a delete action. Most server calls go through httpUtils.volleyPost with a numeric request
 * code, the shared handler and the tag "PeiLianStuActivity", which onDestroy uses to cancel them.
 * The school list alone is fetched by OrgListTask on a background thread and reported to the same
 * handler as message codes 0, 1 or 2. The parse methods refill the shared lists (coaches, schools,
 * orgIds, yuyueRecords, yuyueList) in place and notify the adapters bound to them in initView. The
 * selection fields cityName, schoolId, coachId, coachName, coachMobile and price are read by
 * startYuyue to build the booking intent.
 */
package com.jaldatia.peilian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.CoachAdapter;
import com.jaldatia.adapter.CoachYucheAdapter;
import com.jaldatia.model.FreeCoach;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.UserYyModel;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.time.TimePicker;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.view.ChangeAddressDialog;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 陪练
 * 
 */
public class PeiLianStuActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the most recently created activity; it is assigned in onCreate and nothing in this
	 * class clears it.
	 */
	public static PeiLianStuActivity instance;

	private TimePicker timePicker;
	private Button orderButton;
	private ScrollView scrollView;
	RadioButton firstTab;
	RadioButton secondTab;
	private SwipeMenuListView swipeListView;
	private Spinner firstSpinner;
	private Spinner secondSpinner;
	private List<String> firstItems;
	private List<String> secondItems;
	private String startDate;
	private int firstPosition = -1;
	private int secondPosition = -1;

	/**
	 * Container of the coach list; showCoachTab makes it visible and showYuyueTab hides it.
	 */
	LinearLayout cListlayout;
	/**
	 * Backing list of coachAdapter, so parseCoaches clears and refills it rather than replacing
	 * the reference.
	 */
	List<FreeCoach> coaches;
	CoachAdapter coachAdapter;
	List<YuCheRecordModel> yuyueRecords;
	CoachYucheAdapter yuyueAdapter;
	private ListView coachListView;
	private RadioGroup tabGroup;
	private ProgressDialog progressDialog;
	private static final String coachServiceUrl = "http://www.drive-trainer.example:9002/app/JiaoLianService";
	private static final String yuyueServiceUrl = "http://www.drive-trainer.example:9002/app/YuYueService/";
	private static final String defriendServiceUrl = "http://www.drive-trainer.example:9002//app/defriendService";
	private static final String orgServiceUrl = "http://www.drive-trainer.example:9002/app/orgService";
	private static final String orgListServiceUrl = "http://www.drive-trainer.example:9002/app/OrgService/";
	private static final String bmMobileServiceUrl = "http://www.drive-trainer.example:9002/app/BMMobileService/";
	private static final String yuyueJxServiceUrl = "http://www.drive-trainer.example:9003/app/JXyuyue";
	Context context;
	private LinearLayout fuwushuLayout;
	private LinearLayout xingjiLayout;
	private ImageView fuwushuImage;
	private ImageView xingjiImage;
	private TextView fuwushuText;
	private TextView xingjiText;
	/**
	 * Backing list of yuyueAdapter; loadUserYuyueList empties it and parseUserYuyue appends to it.
	 */
	private List<UserYyModel> yuyueList;
	private String provinceName = "";
	private HttpClientUtils httpUtils;
	/**
	 * Must hold the ids to delete before deleteYuyue runs, which sends it unchanged as the ids
	 * parameter.
	 */
	String deleteIds = "";

	/**
	 * These five views are reassigned by whichever of showDeleteDialog or showConfirmDialog opened
	 * last, so they always refer to the newest dialog.
	 */
	private Button confirmCommitButton;
	private Button confirmCancelButton;
	private TextView addressDescView;
	private TextView schoolDescView;
	private TextView coachNameView;
	ProcessDialogUtil progressDialogUtil;

	/**
	 * Created on the first showSchoolPopup call and reused after that; schoolPopupView is inflated
	 * together with it.
	 */
	PopupWindow schoolPopup;
	private View schoolPopupView;

	/**
	 * context and httpUtils are set before initView because initView builds QuestionDao and both
	 * adapters from context; initCity must come after initView because it writes to curCity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yueche_stu);
		context = this;
		httpUtils = HttpClientUtils.getHttpUtils();
		instance = this;
		progressDialogUtil = new ProcessDialogUtil(context);
		initView();
		initCity();
	}

	/**
	 * Converts density-independent pixels to pixels with the current display metrics and
	 * truncates; for example, 10 dp at density 2.0 gives 20.
	 */
	int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Puts a sort header back to its idle look, with the down arrow and the normal text colour;
	 * onClick calls it on the other header when a sort is switched.
	 */
	private void resetSortView(ImageView imageview, TextView text) {
		imageview.setBackgroundResource(R.drawable.down);
		text.setTextColor(getResources().getColor(R.color.tab_text_color));
	};

	/**
	 * A stored city in AppState.remarkText wins; the province is then currentSearchText without
	 * its last character, so "安徽省" becomes "安徽", and currentSearchText must be non-empty here.
	 * Otherwise a fixed default province and city are used.
	 */
	private void initCity() {
		if (!"".equals(AppState.remarkText) && !"null".equals(AppState.remarkText)) {
			cityName = AppState.remarkText;
			provinceName = AppState.currentSearchText.substring(0, AppState.currentSearchText.length() - 1);
		} else {
			provinceName = "安徽";
			cityName = "合肥市";
		}
		curCity.setText("当前的城市为:" + cityName);
		// Fetches the school ids that DrivingSchoolAdapter marks in red once the city is known.
		loadDefriendOrgs();
	}

	private void initView() {
		// yuyueList and orgIds are created first because the adapters and the school row colouring
		// read them.
		yuyueList = new ArrayList<UserYyModel>();
		orgIds = new ArrayList<String>();
		fuwushuText = (TextView) findViewById(R.id.fuwushu_textView);
		xingjiText = (TextView) findViewById(R.id.xingji_textView);
		fuwushuImage = (ImageView) findViewById(R.id.fuwushu_img);
		xingjiImage = (ImageView) findViewById(R.id.xingji_img);
		fuwushuLayout = (LinearLayout) findViewById(R.id.fuwushu_layout);
		xingjiLayout = (LinearLayout) findViewById(R.id.xingji_layout);
		fuwushuLayout.setOnClickListener(this);
		xingjiLayout.setOnClickListener(this);
		cListlayout = (LinearLayout) findViewById(R.id.coach_list);

		swipeListView = (SwipeMenuListView) findViewById(R.id.showList1);

		scrollView = (ScrollView) findViewById(R.id.wyyc);
		tabGroup = (RadioGroup) findViewById(R.id.select_opration);
		firstTab = (RadioButton) findViewById(R.id.select1);
		secondTab = (RadioButton) findViewById(R.id.select2);
		addressHelper = new QuestionDao(context);

		// 选项卡
		selectLayout = (LinearLayout) findViewById(R.id.selectLinearLayout);
		curCity = (TextView) findViewById(R.id.select_city);
		curCity.setOnClickListener(this);
		schoolSpinner = (TextView) findViewById(R.id.select_school);
		schoolSpinner.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("陪练");
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		// Extras from the calling screen; when both are non-empty they preselect the school, so
		// startYuyue can proceed without opening the school popup.
		orgName = getIntent().getStringExtra("orgName");
		orgId = getIntent().getStringExtra("orgId");
		yuyueRecords = new ArrayList<YuCheRecordModel>();
		yuyueAdapter = new CoachYucheAdapter(context, yuyueList);
		swipeListView.setAdapter(yuyueAdapter);

		if (!"".equals(orgId) && !"".equals(orgName)) {
			schoolId = orgId;
			schoolSpinner.setText(orgName);
		}

		// The adapter reads schools at display time, so schools only needs to exist before the
		// first popup, which is guaranteed by the next line.
		schoolAdapter = new DrivingSchoolAdapter();
		schools = new ArrayList<JiaXiaoModel>();
		tabGroup.setOnCheckedChangeListener(new ModeSwitchListener(this));
		coachListView = (ListView) findViewById(R.id.coachList);
		coaches = new ArrayList<FreeCoach>();
		coachAdapter = new CoachAdapter(context, coaches);
		coachListView.setAdapter(coachAdapter);
		coachListView.setOnItemClickListener(new CoachItemClickListener(this));

		// The swipe list gets its delete menu and its menu click handling from helper classes that
		// receive this activity.
		DeleteMenuCreator menuCreator = new DeleteMenuCreator(this);

		// set creator
		swipeListView.setMenuCreator(menuCreator);

		// step 2. listener item click event
		swipeListView.setOnMenuItemClickListener(new ReservationMenuItemClickListener(this));
	}

	/**
	 * The list is cleared and the adapter notified before the login check, so stale rows disappear
	 * even when no request is sent; the progress dialog is shown only when a request actually goes
	 * out, tagged 40002.
	 */
	private void loadUserYuyueList() {
		yuyueList.clear();
		yuyueAdapter.notifyDataSetChanged();
		if (AppState.loggedInUser != null && !"".equals(AppState.loggedInUser.getmId())) {
			progressDialogUtil.showDialog("加载数据中...");
			Map<String, String> pa = new HashMap<String, String>();
			pa.put("SysRegID", AppState.loggedInUser.getmId());
			pa.put("type", "3");
			String posts = JsonUtils.jsonToStr(2, "4", pa);
			httpUtils.volleyPost(yuyueJxServiceUrl, posts, 40002, handler, "PeiLianStuActivity");
		}
	}

	/**
	 * Sends an empty sysregid when nobody is logged in; the request is tagged 400001.
	 */
	private void loadDefriendOrgs() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("iflh", "1");
		pa.put("sysregid", AppState.loggedInUser != null ? AppState.loggedInUser.getmId() : "");
		String posts = JsonUtils.jsonToStr(2, "4", pa);
		httpUtils.volleyPost(defriendServiceUrl, posts, 400001, handler, "PeiLianStuActivity");
	}

	/**
	 * Requires a logged-in user, because the user id is read without a null check, and requires
	 * deleteIds to be filled in; the request is tagged 50001.
	 */
	final void deleteYuyue() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("ids", deleteIds);
		pa.put("sysregid", AppState.loggedInUser.getmId());
		pa.put("type", "3");
		String posts = JsonUtils.jsonToStr(2, "2", pa);
		httpUtils.volleyPost(yuyueServiceUrl, posts, 50001, handler, "PeiLianStuActivity");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			firstTab.setChecked(true);
			yuyueAdapter.notifyDataSetChanged();
			Toast.makeText(context, "更新预约列表成功....", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Shows the booking list, hides the coach area and reloads the bookings each time the tab is
	 * shown.
	 */
	final void showYuyueTab() {
		swipeListView.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		firstTab.setTextColor(context.getResources().getColor(R.color.white));
		secondTab.setTextColor(context.getResources().getColor(R.color.black));
		cListlayout.setVisibility(View.GONE);
		loadUserYuyueList();
	}

	/**
	 * Shows the coach area and swaps the tab text colours, but, unlike showYuyueTab, loads
	 * nothing.
	 */
	final void showCoachTab() {
		scrollView.setVisibility(View.VISIBLE);
		cListlayout.setVisibility(View.VISIBLE);
		swipeListView.setVisibility(View.GONE);
		secondTab.setTextColor(context.getResources().getColor(R.color.white));
		firstTab.setTextColor(context.getResources().getColor(R.color.black));
	}

	final void startYuyue() {
		// "0" is schoolId's initial value and stands for no school chosen, so null, empty and "0"
		// are all rejected with a toast.
		if (schoolId == null || "".equals(schoolId) || "0".equals(schoolId)) {
			Toast.makeText(context, "请选择驾校", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(context, PeiLianStupActivity.class);
			// The bundle keys, including "cocachId" as it is spelled here, must match the keys the
			// booking screen reads.
			Bundle bundle = new Bundle();
			bundle.putString("schoolId", schoolId);
			bundle.putString("schoolName", schoolSpinner.getText().toString());
			bundle.putString("coach_name", coachName);
			bundle.putString("address", cityName);
			bundle.putString("cocachId", coachId);
			bundle.putString("coachMobile", coachMobile);
			bundle.putString("price", price);
			intent.putExtras(bundle);
			// 两个参数，一个是Intent对象，一个是要区分每个Intent的一个整型值
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Rebuilds orgIds from the Info array's OrgID values; a missing Info throws before the list is
	 * cleared, but a bad entry throws midway and leaves the list partly filled.
	 */
	void parseOrgIds(String result) throws JSONException {
		JSONObject job = new JSONObject(result);
		JSONArray array = job.getJSONArray("Info");
		orgIds.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject orgObject = array.getJSONObject(i);
			String orgId = orgObject.getString("OrgID");
			orgIds.add(orgId);
		}
		System.out.println("orgids>>>>" + orgIds);
	}

	/**
	 * Every key is read with getString, so one missing field throws JSONException; the adapter is
	 * only notified after the whole array has parsed.
	 */
	void parseCoaches(String result) throws JSONException {
		JSONObject job = new JSONObject(result);
		JSONArray array = job.getJSONArray("Info");
		coaches.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jobj = array.getJSONObject(i);
			FreeCoach coach = new FreeCoach();
			coach.setJiaoLianName(jobj.getString("JiaoLianName"));
			coach.setJiaoLianId(jobj.getString("JiaoLianID"));
			coach.setRemark(jobj.getString("Remark"));
			coach.setPicPath(jobj.getString("PathUrl"));
			coach.setFwShu(jobj.getString("FWShu"));
			coach.setXingji(jobj.getString("xingji"));
			coach.setCoachMobile(jobj.getString("UserName"));
			coach.setJiaoling(jobj.getString("Jiaoling"));
			coaches.add(coach);

		}
		coachAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the "yuyueInfo" array; empty start and end times stay empty, and other values are
	 * formatted through StringUtils.getYuCarTime.
	 */
	final void parseYuyueRecords(String result) throws JSONException {
		JSONObject job = new JSONObject(result);
		JSONArray array = job.getJSONArray("yuyueInfo");
		yuyueRecords.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jobj = array.getJSONObject(i);
			YuCheRecordModel info = new YuCheRecordModel();
			info.setId(jobj.getString("ID"));
			info.setJiaoLianName(jobj.getString("JiaoLianName"));
			info.setYuyueName(jobj.getString("YuyueName"));
			String edt = jobj.getString("EDT");
			info.setEdt("".equals(edt) || edt == null ? "" : StringUtils.getYuCarTime(jobj.getString("EDT")));
			String sdt = jobj.getString("SDT");
			info.setSdt("".equals(sdt) || sdt == null ? "" : StringUtils.getYuCarTime(jobj.getString("SDT")));
			info.setType(jobj.getString("type"));
			info.setJiaoLianId(jobj.getString("JiaoLianID"));
			info.setYuyueMobile(jobj.getString("YuyueMobile"));
			info.setJiaoLianMobile(jobj.getString("YuyueMobile"));

			String yuyueDT = jobj.getString("YuyueDT");
			// YuyueDT and OpDT pass through two steps, getDateStr and then changeDateType, and
			// each step is skipped when the value is empty.
			yuyueDT = !"".equals(yuyueDT) && yuyueDT != null ? StringUtils.getDateStr(jobj.getString("YuyueDT")) : "";
			yuyueDT = !"".equals(yuyueDT) ? TimeUtils.changeDateType(yuyueDT) : "";
			info.setYuyueDT(yuyueDT);

			String opdt = jobj.getString("OpDT");
			opdt = !"".equals(opdt) && opdt != null ? StringUtils.getDateStr(jobj.getString("OpDT")) : "";
			opdt = !"".equals(opdt) ? TimeUtils.changeDateType(opdt) : "";
			info.setOpdt(opdt);

			info.setCarNo(jobj.getString("CarNo"));
			info.setTypeName(jobj.getString("Typename"));
			info.setSysRegId(jobj.getString("SysRegID"));
			info.setOrgId(jobj.getString("OrgID"));
			info.setIfTongyi(jobj.getString("IFTongyi"));
			info.setRemark(jobj.getString("Remark"));
			// Overwrites the value set from YuyueMobile above, so the record ends up with the
			// JiaoLianMobile field.
			info.setJiaoLianMobile(jobj.getString("JiaoLianMobile"));
			info.setIfTongyiName(jobj.getString("IFTongyiName"));
			info.setIfto(jobj.getString("IFTo"));
			yuyueRecords.add(info);
		}

		yuyueAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the "OrgInfo" array into schools; an empty result shows a toast naming the current
	 * city instead of the popup.
	 */
	final void parseSchools(String result) throws JSONException {
		JSONObject job = new JSONObject(result);
		JSONArray array = job.getJSONArray("OrgInfo");
		int count = array.length();
		if (schools != null)
			schools.clear();
		for (int i = 0; i < count; i++) {
			JSONObject jobj = array.getJSONObject(i);
			JiaXiaoModel info = new JiaXiaoModel();
			info.setName(jobj.getString("Name"));
			info.setId(jobj.getString("ID"));
			info.setKm2Price(jobj.getString("km2money"));
			info.setKm3Price(jobj.getString("km3money"));
			info.setPlMoney(jobj.getString("plmoney"));
			schools.add(info);
		}
		if (schools == null || schools.size() == 0) {
			Toast.makeText(context, cityName + "地区没有可选的驾校", Toast.LENGTH_SHORT).show();
		} else {
			showSchoolPopup();
		}
	}

	/**
	 * The popup is half the screen width and centred under selectLayout: xPos is half the screen
	 * width minus half the popup width, so a 1080 px screen gives a 540 px popup at offset 270.
	 */
	private void showSchoolPopup() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		if (schoolPopup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			schoolPopupView = inflater.inflate(R.layout.driving_school, null);
			schoolPopup = new PopupWindow(schoolPopupView, (int) (width * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			schoolPopup.setBackgroundDrawable(dw);
		}
		schoolPopup.setFocusable(true);
		schoolPopup.setOutsideTouchable(true);
		// A non-null background drawable is what lets an outside touch dismiss a focusable
		// PopupWindow on older platform versions; it replaces the transparent one set at creation.
		schoolPopup.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2 - schoolPopup.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		schoolPopup.showAsDropDown(selectLayout, xPos, 0);

		// The list view is looked up on every call, so the adapter and click listener are rebound
		// even when the popup is reused.
		item = (ListView) schoolPopupView.findViewById(R.id.listView);

		item.setDivider(null);
		item.setAdapter(schoolAdapter);
		schoolAdapter.notifyDataSetChanged();

		item.setOnItemClickListener(new SchoolItemClickListener(this));

	}

	/**
	 * Builds a centred custom dialog with two text actions: take_photo is wired to
	 * CallCoachClickListener and take_photo_img to CancelClickListener.
	 */
	private void showPhotoDialog() {
		photoDialog = new Dialog(context, R.style.customDialog);
		photoDialog.setContentView(R.layout.take_photo_dialog);
		Window w = photoDialog.getWindow();
		w.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
		photoDialog.show();

		TextView takePhotoView = (TextView) w.findViewById(R.id.take_photo);
		TextView takePhotoImgView = (TextView) w.findViewById(R.id.take_photo_img);
		takePhotoView.setOnClickListener(new CallCoachClickListener(this));

		takePhotoImgView.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Places a call through reflection: it looks up TelephonyManager's non-public getITelephony,
	 * calls it, then calls dial(String) on the returned object. A failed lookup shows a toast and
	 * returns at once; a caught failure in the second stage falls through to the same toast, and
	 * success returns before it.
	 */
	final void dial(String phone) {
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
			method.setAccessible(true);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		if (method == null) {
			Toast.makeText(context, "拨号失败", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Object ITelephony = method.invoke(tManager, (Object[]) null);
			Method method2 = ITelephony.getClass().getDeclaredMethod("dial", String.class);
			method2.invoke(ITelephony, phone);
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
		Toast.makeText(context, "拨号失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the method returns null when the key is absent, and the
	 * parameter code is reused to hold the result.
	 */
	protected String getPreference(String name, String code) {
		SharedPreferences preference = getSharedPreferences(name, 0);
		code = preference.getString(code, null);
		return code;
	}

	/**
	 * Lists schools by name inside the school popup; getItemId returns 0 for every row, so callers
	 * must use the position.
	 */
	class DrivingSchoolAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DrivingSchoolAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder tag, so the colour is set back to black
			// before the red check; otherwise a recycled red row would keep its colour.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.driving_school_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JiaXiaoModel driving = new JiaXiaoModel();
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			driving = schools.get(position);
			// schools already chosen before are marked red
			for (String id : orgIds) {
				if (driving != null && id.equals(driving.getId())) {
					holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
					break;
				}
			}
			holder.nameView.setText(driving.getName());
			return convertView;
		}
	}

	class ViewHolder {
		TextView nameView;
	}

	/**
	 * Reuses the activity_confirm layout and hides its address, school and coach lines, so only
	 * the title and the question remain.
	 */
	private void showDeleteDialog(YuCheRecordModel record, Button btn) {

		final AlertDialog dialog = new AlertDialog.Builder(context).create();

		// show() comes before setContentView because AlertDialog installs its own content when it
		// is shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_confirm);
		window.setWindowAnimations(R.style.dialogStuWindowAnim);
		TextView descView = (TextView) window.findViewById(R.id.desc);
		TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		addressDescView = (TextView) window.findViewById(R.id.address_desc);
		schoolDescView = (TextView) window.findViewById(R.id.school_desc);
		coachNameView = (TextView) window.findViewById(R.id.jiaolian_name);
		addressDescView.setVisibility(View.GONE);
		schoolDescView.setVisibility(View.GONE);
		coachNameView.setVisibility(View.GONE);
		coachNameView.setText("");
		tvTitle.setText("删除预约记录");
		descView.setText("确定删除吗?");
		confirmCommitButton = (Button) window.findViewById(R.id.btnCommit);
		confirmCancelButton = (Button) window.findViewById(R.id.cancle);
		// Cancel gets the dialog, the row's button and the record; confirm gets only the dialog,
		// so the ids to delete must already be in deleteIds.
		confirmCancelButton.setOnClickListener(new ItemCheckCancelListener(this, dialog, btn, record));
		confirmCommitButton.setOnClickListener(new PeiLianDialogConfirmListener(this, dialog));
	};

	/**
	 * Plain Dialog variant of the same layout, filled with the current city, the school label and
	 * the coach name; cancel and confirm both receive the coach and the row's button.
	 */
	final void showConfirmDialog(String name, String mobile, FreeCoach coach, Button btn) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_confirm);
		Window window = dialog.getWindow();
		window.getAttributes();
		window.setGravity(Gravity.CENTER);
		dialog.show();
		window.setWindowAnimations(R.style.dialogStuWindowAnim);
		addressDescView = (TextView) window.findViewById(R.id.address_desc);
		schoolDescView = (TextView) window.findViewById(R.id.school_desc);
		coachNameView = (TextView) window.findViewById(R.id.jiaolian_name);
		addressDescView.setText("所属地区:" + cityName);
		schoolDescView.setText("选择的驾校:" + schoolSpinner.getText().toString());
		coachNameView.setText("选择的教练:" + name);
		confirmCommitButton = (Button) window.findViewById(R.id.btnCommit);
		confirmCancelButton = (Button) window.findViewById(R.id.cancle);
		confirmCancelButton.setOnClickListener(new CoachUnselectListener(this, dialog, btn, coach));
		confirmCommitButton.setOnClickListener(new CoachConfirmListener(this, dialog, btn, coach));
	}

	/**
	 * Falls back to empty org and user ids when nobody is logged in; the request is tagged 20001.
	 */
	final void loadYuyueList() {
		progressDialogUtil.showDialog("加载数据中...");
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("orgid", AppState.loggedInUser != null ? AppState.loggedInUser.getOrgId() : "");
		pa.put("SysRegId", AppState.loggedInUser != null ? AppState.loggedInUser.getmId() : "");
		pa.put("type", "3");
		String posts = JsonUtils.jsonToStr(2, "4", pa);
		httpUtils.volleyPost(yuyueServiceUrl, posts, 20001, handler, "PeiLianStuActivity");
	}

	/**
	 * 截取第一个空白字符之前的内容
	 */
	final String cutAtWhitespace(String text) {
		if (text == null || "".equals(text)) {
			return "";
		}
		Pattern pattern = Pattern.compile("[\\s]");
		StringBuilder builder = new StringBuilder();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length && !pattern.matcher(String.valueOf(chars[i])).find(); i++) {
			builder.append(chars[i]);
		}
		return builder.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city:
			selectCity();
			break;
		case R.id.select_school:
			progressDialogUtil.showDialog("加载数据中...");
			// The task receives the URL as a String array; the list comes back to handler as
			// message 0, 1 or 2.
			new OrgListTask().execute(new String[] { orgListServiceUrl });
			break;
		case R.id.fuwushu_layout:
			// The first tap on a header makes it the active sort in order "2" and clears the other
			// header's order and look; later taps flip sortDirections[0] and send "1" when it is
			// true and "2" when it is false.
			if (fuwushuSorted) {
				sortDirections[0] = !sortDirections[0];
				setSortArrow(fuwushuImage, sortDirections[0]);
				if (sortDirections[0]) {
					fuwushuOrder = "1";
				} else {
					fuwushuOrder = "2";
				}
			} else {
				fuwushuOrder = "2";
				fuwushuSorted = true;
				xingjiOrder = "";
				resetSortView(xingjiImage, xingjiText);
			}
			// At most one of the two sort flags stays true, so loadCoaches sends at most one of
			// the sort parameters.
			xingjiSorted = false;
			setSortTextColor(fuwushuText, fuwushuSorted);
			progressDialogUtil.showDialog("排序中...");
			loadCoaches();
			break;
		case R.id.xingji_layout:
			// Mirrors the fuwushu branch, using sortDirections[1] and the xingji views.
			if (xingjiSorted) {
				sortDirections[1] = !sortDirections[1];
				setSortArrow(xingjiImage, sortDirections[1]);
				if (sortDirections[1]) {
					xingjiOrder = "1";
				} else {
					xingjiOrder = "2";
				}
			} else {
				xingjiOrder = "2";
				xingjiSorted = true;
				fuwushuOrder = "";
				resetSortView(fuwushuImage, fuwushuText);
			}
			fuwushuSorted = false;
			setSortTextColor(xingjiText, xingjiSorted);
			progressDialogUtil.showDialog("排序中...");
			loadCoaches();
			break;
		case R.id.home_as_up:
			finish();
			break;
		default:
			break;
		}

	}

	TextView curCity;
	TextView schoolSpinner;
	TextView titleText;
	private Button backButton;
	private Button submitButton;
	private String tempSchoolId = "0";
	private String tempOrgId = "0";
	/**
	 * Which header is the active sort; a header that is not active sends no order parameter.
	 */
	private boolean fuwushuSorted = false;
	private boolean xingjiSorted = false;
	private String fuwushuOrder = "";
	private String xingjiOrder = "";
	/**
	 * Index 0 is the fuwushu direction and index 1 the xingji direction; true means order "1" with
	 * the up arrow.
	 */
	private boolean[] sortDirections = new boolean[2];
	// Stu info
	String schoolId = "0";
	String price;
	LinearLayout selectLayout;
	private String orgName = "";
	private String orgId = "";
	String cityName = "";
	String coachMobile = "";

	private ListView item;
	List<JiaXiaoModel> schools;
	List<String> orgIds;
	JiaXiaoModel orgModel;
	DrivingSchoolAdapter schoolAdapter;
	private QuestionDao addressHelper;
	private Dialog dialog;
	String id = "";
	String coachName = "";
	String coachId = "";
	/**
	 * Initialised with the object itself, so it already exists before onCreate issues any request.
	 */
	private Handler handler = new PeiLianStuHandler(this);
	Dialog photoDialog;

	/**
	 * Raw AsyncTask: execute receives the String array as its varargs array, which is why the cast
	 * to String[] in doInBackground succeeds.
	 */
	class OrgListTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestOrgList((String[]) params);
		}

		/**
		 * Posts {"type":4,"data":[{"cityname":...}]}, leaving cityname out when it is empty. The
		 * result reaches the UI only through the one message obtained at the top, which is sent
		 * exactly once: 0 with the body on HTTP 200, 1 on another status, 2 on any exception.
		 */
		protected String requestOrgList(String... urls) {
			Message message = handler.obtainMessage();
			String result = "";
			String data = "";
			JSONObject ps = new JSONObject();
			try {
				ps.put("type", 4);
				JSONArray array = new JSONArray();
				JSONObject object = new JSONObject();
				if (!"".equals(cityName) && cityName != null) {
					object.put("cityname", cityName);
				}
				array.put(object);
				ps.put("data", array);
				Log.d("ssss", ps.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			data = ps != null ? ps.toString() : "";

			byte[] out = data.getBytes();
			BufferedReader reader = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urls[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				// Only the connect timeout is set, so a slow response can still block this
				// background thread while reading.
				conn.setConnectTimeout(5000);// 设置连接超时为5秒
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Content-Type", String.valueOf(out.length));
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
				int arg1 = conn.getResponseCode();
				if (arg1 == HttpURLConnection.HTTP_OK) {
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line = null;
					// readLine strips line breaks, so the lines are joined without them; this is
					// fine for a JSON body.
					while ((line = reader.readLine()) != null) {
						result += line;
					}
					message.what = 0;
					message.obj = result;
					handler.sendMessage(message);
				} else {
					message.what = 1;
					handler.sendMessage(message);
					result = "";
				}
			} catch (Exception e) {
				Log.d("sssssssssssss", String.valueOf(e.getMessage()));
				message.what = 2;
				handler.sendMessage(message);
			} finally {
				// Cleanup runs on every path: the reader is closed if it was opened and the
				// connection is disconnected.
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			return result;
		}
	}

	/**
	 * Copies the first OrgInfo entry into orgModel. An empty array or a missing key is caught and
	 * logged, which can leave orgModel partly filled or still holding an earlier value; the dialog
	 * is shown either way.
	 */
	void parseOrgDetail(JSONObject obj) {
		try {
			JSONArray jsa = (JSONArray) obj.get("OrgInfo"); // 返回数组
			Log.d("sssssssssssss", jsa.toString());
			int len = jsa.length(); // 数组长度
			Log.d("sssssssssssss", jsa.getJSONObject(0).toString());
			JSONObject job = jsa.getJSONObject(0); // 返回第一组
			orgModel = new JiaXiaoModel();
			orgModel.setName(job.getString("Name"));
			orgModel.setLogoURL(job.getString("logoURL"));
			Log.d("sssssssssssss", job.getString("Name").toString());
			Log.d("sssssssssssss", titleText.toString());
			orgModel.setContent(job.getString("Content"));
			orgModel.setMoney(job.getString("Money"));
			orgModel.setAddress(job.getString("Address"));
			orgModel.setHots(job.getString("Hots"));
			orgModel.setTeSe(job.getString("TeSe"));
			orgModel.setRemark(job.getString("Remark"));
			orgModel.setTel(job.getString("Tel"));
			orgModel.setLongitude(job.getString("longitude"));
			orgModel.setLatitude(job.getString("latitude"));
			orgModel.setId(job.getString("ID"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		showPhotoDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the queued requests carrying this activity's tag, so their responses are not
		// delivered after the activity is gone.
		BasicApplication.getRequestInstance().cancelAll("PeiLianStuActivity");
	}

	/**
	 * Filters coaches by schoolId and adds a sort parameter only when its order is non-empty; the
	 * request is tagged 40001.
	 */
	final void loadCoaches() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("orgid", schoolId);
		if (!"".equals(fuwushuOrder)) {
			pa.put("ordertypefwshu", fuwushuOrder);
		}
		if (!"".equals(xingjiOrder)) {
			pa.put("ordertypexingji", xingjiOrder);
		}
		String posts = JsonUtils.jsonToStr(2, "4", pa);
		httpUtils.volleyPost(coachServiceUrl, posts, 40001, handler, "PeiLianStuActivity");
	}

	private void setSortTextColor(TextView text, boolean var) {
		if (var) {
			text.setTextColor(getResources()
					.getColor(R.color.tab_text_pressed_color));
		} else {
			text.setTextColor(getResources().getColor(R.color.tab_text_color));
		}
	}

	private void setSortView(ImageView imageview, TextView text, boolean var) {
		if (var) {
			imageview.setBackgroundResource(R.drawable.up);
			text.setTextColor(getResources().getColor(R.color.tab_text_color));
		} else {
			imageview.setBackgroundResource(R.drawable.down);
			text.setTextColor(getResources()
					.getColor(R.color.tab_text_pressed_color));
		}
	}

	/**
	 * Up arrow for true and down arrow for false, matching the "1" and "2" orders chosen in
	 * onClick.
	 */
	private void setSortArrow(ImageView imageview, boolean var) {
		if (var) {
			imageview.setBackgroundResource(R.drawable.up);
		} else {
			imageview.setBackgroundResource(R.drawable.down);
		}
	};

	/**
	 * 选择地点
	 */
	private void selectCity() {
		String province = addressHelper.findProvinceNameByCityName(cityName);
		ChangeAddressDialog addressDialog = new ChangeAddressDialog(context);
		addressDialog.setAddress(province, cityName);
		addressDialog.show();
		addressDialog.setAddresskListener(new DrivingSchoolAddressListener(
				this));

	}

	/**
	 * Sends the id field; loadOrgDetail posts the same payload and differs only in its request
	 * code, 600001 against 500001 here, which is how the two responses are told apart.
	 */
	final void loadSchools() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("Id", id);
		String posts = JsonUtils.jsonToStr(2, "5", pa);
		httpUtils.volleyPost(orgServiceUrl, posts, 500001,
				handler, "PeiLianStuActivity");
	}

	private void loadOrgDetail() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("Id", id);
		String posts = JsonUtils.jsonToStr(2, "5", pa);
		httpUtils.volleyPost(orgServiceUrl, posts, 600001,
				handler, "PeiLianStuActivity");

	}

	/**
	 * fastjson maps each Info entry to a UserYyModel. The results are appended, not swapped in, so
	 * this relies on loadUserYuyueList having cleared yuyueList; a failure is logged and leaves
	 * the list unchanged.
	 */
	void parseUserYuyue(JSONObject obj) {
		List<UserYyModel> orgs = null;
		try {
			JSONArray jsa = (JSONArray) obj.get("Info");

			orgs = JSON.parseArray(jsa.toString(),
					UserYyModel.class);
			if (orgs.size() > 0) {
				// an empty buffer time is treated as "0"
				for (UserYyModel org : orgs) {
					// An empty Buffer_Time is stored as "0", so every record added to yuyueList
					// has a non-empty value there.
					if ("".equals(org.getBuffer_Time())) {
						org.setBuffer_Time("0");
					}
				}
				yuyueList.addAll(orgs);
			}
			yuyueAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

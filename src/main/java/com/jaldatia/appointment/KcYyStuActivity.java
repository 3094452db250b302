/*
 * Lets a user book an exam room: the city is chosen from a dialog, the driving school from a popup
 * list loaded over HTTP, and the school's subject fees are shown with a button that opens the next
 * booking screen carrying those values. A radio group switches between that booking panel and an
 * order panel, which hosts four child activities through a LocalActivityManager as pages of a
 * ViewPager with an animated cursor and four tab labels. Network results come back on a handler
 * built around this activity. Separate listener classes also receive this activity and call its
 * package-private methods. The order panel must be built by initPager before the pager, cursor or
 * tab fields are used.
 */
package com.jaldatia.appointment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.MyViewPagerAdapter;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ChangeAddressDialog;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考场预约 - 控制器
 */
public class KcYyStuActivity extends BaseActivity implements
		View.OnClickListener, GestureDetector.OnGestureListener {
	/**
	 * Holds the most recently created instance; set in onCreate, cleared in onDestroy.
	 */
	public static KcYyStuActivity instance = null;
	/** 上下文 */
	Context context;

	/** 标题 */
	private TextView titleText;
	/** 返回 */
	private Button homeButton;
	/** 提交 */
	private Button submitButton;
	/**
	 * Shared client from HttpClientUtils.getHttpUtils(); every request here posts through it with
	 * the handler field as the result target.
	 */
	private HttpClientUtils httpClient;
	ProcessDialogUtil processDialog;
	// 切换城市
	TextView cityText;
	// 切换驾校
	TextView schoolText;

	// 驾校请求路径
	private static final String ORG_SERVICE_URL = "http://api.example:9002/app/orgService";
	private static final String ORG_SERVICE_BASE_URL = "http://api.example:9002/app/OrgService/";
	
	private static final String BM_MOBILE_SERVICE_URL = "http://api.example:9002/app/BMMobileService/";
	
	private static final String EXAM_ROOM_SERVICE_URL = "http://api.example:9002/app/JXExamRoomInfoService";
	/** 当前驾校id */
	String orgId = "0";
	private String intentOrgName="";
	private String intentOrgId="";
	// 当前城市
	String cityName = "";
	/** 科目二金额 */
	private String km2Money = "";
	/** 科目三金额 */
	private String km3Money = "";
	/** 预约天期 */
	private String yyDay = "";
	/** 预交定金比例 */
	private String percent = "";
	/** 总学时 */
	private String totalHours = "";
	/**
	 * Sent unchanged as the schoolName extra when the booking button is pressed; this class only
	 * initialises it to the empty string.
	 */
	String schoolName = "";
	private String province = "";
	// 是否开启了课程预约标记
	String yyFlag = "0";
	/**
	 * Built in initViews and fed from onTouchEvent; this activity is its listener, and every
	 * callback returns false.
	 */
	private GestureDetector gd;
	private TextView tab1Text, tab2Text, tab3Text, tab4Text;
	private int selectedPage = -1;
	private ViewPager viewPager;

	private List<View> pageViews;

	/**
	 * Hosts the four order activities whose decor views become the pager pages, and is later
	 * looked up by the same string ids in refreshPage.
	 */
	private LocalActivityManager lam;
	private View arrearageView;
	private View downPaymentView;
	private View paymentView;
	private View invalidOrderView;
	/** 科目选择标题 */
	private TextView twoPriceText, threePriceText, dayText, percentText, hoursText;
	/** 科目选择布局 */
	private LinearLayout courseLayout;
	private LinearLayout mainLayout;
	private Button yyButton;
	private LinearLayout orderLayout;
	
	private ScrollView scrollView;

	private MyViewPagerAdapter pageAdapter;
	private ImageView cursorImage;
	/**
	 * Pixel width of the viewpage_line bitmap, measured in initCursor.
	 */
	private int cursorWidth;

	/**
	 * Distance the cursor moves per tab: two side margins plus the cursor width, which equals a
	 * quarter of the screen width give or take integer rounding.
	 */
	private int pageOffset;
	private int doublePageOffset;

	/**
	 * Tab index the cursor currently rests on, used as the start point of the next slide
	 * animation.
	 */
	private int currentTab = 0;

	private int cursorOffset = 0;

    private RadioGroup operationGroup;
    RadioButton courseRadio,orderRadio;

	private QuestionDao addressProvider;
	
	SchoolListAdapter schoolAdapter;
	List<JiaXiaoModel> schoolList;

	/**
	 * Created on first use in showSchoolPopup and reused on each later call.
	 */
	PopupWindow schoolPopup;
	LinearLayout selectLayout;
	private ListView schoolListView;
	// 用于标红显示的驾校id集合
	private List<String> selectedOrgIds;
	private View schoolPopupView;
	/**
	 * Becomes true once initPager has built the pager and false after the booking button starts
	 * the next screen; onResume touches the pager only while it is true.
	 */
	private boolean pagerIndicatorFlag = false;
	/**
	 * Receives the responses of the volleyPost calls below.
	 */
	private Handler handler = new KcYyStuResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kc_yueche_stu);
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		// Published before initViews so that code running during setup can already reach this
		// activity through the static field.
		instance=this;
		 processDialog =new ProcessDialogUtil(context);
        // The second argument turns on single mode, so only one hosted child activity is resumed
        // at a time.
        lam = new LocalActivityManager(this, true);
        // The manager must see the create event, with any saved state, before initPager starts
        // child activities in it.
        lam.dispatchCreate(savedInstanceState);
		// initViews runs first because initCity writes to cityText, which initViews looks up.
		initViews();
		initCity();
	}
	
	/** dp转像素 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	/** 重置排序图标 */
	private void resetTabArrow(ImageView image, TextView text) {
		image.setBackgroundResource(R.drawable.down);
		text.setTextColor(getResources().getColor(R.color.tab_text_color));
	}

	/**
	 * Uses the city from AppState unless it is empty or the literal text null, and otherwise falls
	 * back to a fixed province and city.
	 */
	private void initCity(){
        //当前选择的城市
        if (!"".equals(AppState.remarkText)
                &&!"null".equals(AppState.remarkText)) {
        	// The province is currentSearchText without its last character; for example 安徽省
        	// becomes 安徽.
        	cityName=AppState.remarkText;
        	 // 设置当前省份
        	province=AppState.currentSearchText.substring(0,AppState.currentSearchText.length()-1);
        } else {
           province="安徽";
            cityName="合肥市";
           
        }
        // Shown to the user; showCityDialog and requestSchools later read cityName rather than
        // this label.
        cityText.setText("当前的城市为:"+cityName);
    }
	/**
	 * Looks up the views and wires click handlers. It preselects a school from the launching
	 * intent and creates the empty school list that the adapter reads.
	 */
	private void initViews() {
		 gd = new GestureDetector(this);
		
		mainLayout=(LinearLayout)findViewById(R.id.main_layout);
		selectedOrgIds = new ArrayList<String>();
		yyButton = (Button) findViewById(R.id.yy_btn);
		yyButton.setOnClickListener(this);
		yyButton.setOnClickListener(this);
		courseLayout = (LinearLayout) findViewById(R.id.kcLayout);
		twoPriceText = (TextView) findViewById(R.id.km_two_price);
		threePriceText = (TextView) findViewById(R.id.km_three_price);
		dayText = (TextView) findViewById(R.id.yytq_day);
		percentText= (TextView) findViewById(R.id.yjdj_money);
		hoursText= (TextView) findViewById(R.id.total_hours);
		orderLayout = (LinearLayout) findViewById(R.id.order_layout);
		scrollView=(ScrollView)findViewById(R.id.wyyc);
		// 选项组
		operationGroup = (RadioGroup) findViewById(R.id.select_opration);
		courseRadio=(RadioButton)findViewById(R.id.select1);
		orderRadio=(RadioButton)findViewById(R.id.select2);
		// 地址助手类
		addressProvider = new QuestionDao(context);
		// 切换城市驾校
		selectLayout = (LinearLayout) findViewById(R.id.selectLinearLayout);
		cityText = (TextView) findViewById(R.id.select_city);
		//切换城市
		cityText.setOnClickListener(this);
		schoolText = (TextView) findViewById(R.id.select_school);
		schoolText.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("考场预约");
		homeButton = (Button) findViewById(R.id.home_as_up);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		
		intentOrgName=  this.getIntent().getStringExtra("orgName");
		intentOrgId=  this.getIntent().getStringExtra("orgId");
		// Unless either extra equals the empty string, the passed id replaces the default orgId
		// and the name fills the school label.
		if(!"".equals(intentOrgId)&&!"".equals(intentOrgName)){
			orgId=intentOrgId;
			schoolText.setText(intentOrgName);
		}
		
		// 驾校适配器
		schoolAdapter = new SchoolListAdapter();
		// 驾校集合
		schoolList = new ArrayList<JiaXiaoModel>();
        // Switching the radio buttons is handled by a separate listener class that is handed this
        // activity.
        operationGroup
        .setOnCheckedChangeListener(new KcYyStuCheckedChangeListener(this));
	}

	/** 获取驾校列表 */
	private void requestSchools() {
		// Only the current city name is sent; the reply goes to the handler, and parseSchoolList
		// turns such a reply into the popup list.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityname", cityName);
		String param = JsonUtils.jsonToStr(2, "7",
				map);
		httpClient.volleyPost(ORG_SERVICE_URL, param,
				70001, handler, "KcYyStuActivity");// 驾校集合
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code only shows a toast; no order page is reloaded here.
		switch (requestCode) {
		case 0:
			Toast.makeText(context, "刷新未付款订单", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			System.out.println(">>>>>>>>");
			Toast.makeText(context, "刷新已付定金订单", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, "刷新已付款订单", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	//选择课程预订
	final void showCourseTab(){
		// Hides the scrolling booking panel and the fee block, shows the order layout, and
		// rebuilds the order pager each time it is called.
		scrollView.setVisibility(View.GONE);
		courseRadio.setTextColor(context.getResources().getColor(R.color.white));
		orderRadio.setTextColor(context.getResources().getColor(R.color.black));
		
		
		courseLayout.setVisibility(View.GONE);
		yyButton.setVisibility(View.GONE);
		orderLayout.setVisibility(View.VISIBLE);
		this.initPager();
	}
	//选择选择订单
	final void showOrderTab(){
		// Shows the booking panel again, but the fee block and booking button return only when
		// yyFlag is 1.
		orderLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		if("1".equals(yyFlag)){
			courseLayout.setVisibility(View.VISIBLE);
			yyButton.setVisibility(View.VISIBLE);
		}
		
		orderRadio.setTextColor(context.getResources().getColor(R.color.white));
		courseRadio.setTextColor(context.getResources().getColor(R.color.black));
	}
	/**
	 * 动画显示科目信息
	 * 
	 * @param enableFlag
	 *            是否可用标识
	 */
	void animateFeeVisibility(String enableFlag) {
		// The fee block fades in over 1000 ms for ok and fades out over 200 ms for no; any other
		// flag leaves the views unchanged.
		if ("ok".equals(enableFlag)) { // 显示
			//显示预约按钮
			yyButton.setVisibility(View.VISIBLE);
			// 动态显示
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(1000);
			courseLayout.setAnimation(aa);
			aa.startNow();
			courseLayout.setVisibility(View.VISIBLE);
			yyButton.setVisibility(View.VISIBLE);
		} else if ("no".equals(enableFlag)) {// 隐藏
			//隐藏预约按钮
			yyButton.setVisibility(View.GONE);
			// 动态影藏
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(200);
			courseLayout.setAnimation(aa);
			aa.startNow();
			courseLayout.setVisibility(View.GONE);
			yyButton.setVisibility(View.GONE);
		}
	}

	/** 解析科目费用 */
	void parseFeeInfo(String jsonStr) throws JSONException {
		// A missing Info array or missing key throws JSONException to the caller before anything
		// is shown.
		JSONObject jsonobject = new JSONObject(jsonStr);
		JSONArray jsonarray = jsonobject.getJSONArray("Info");
		// Every element overwrites the same labels and fields, so the last element wins; an empty
		// array leaves the earlier values in place but still shows the fee block.
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonObj = jsonarray.getJSONObject(i);
			String day = jsonObj.getString("goahead_day");
			String hours = jsonObj.getString("Total_hour");
			String money2 = jsonObj.getString("km_two_money");
			String money3 = jsonObj.getString("km_three_money");
			
			String precent = jsonObj.getString("subscription");
			twoPriceText.setText(money2+" 元");
			threePriceText.setText(money3+" 元");
			dayText.setText(day+" 天");
			// The percent is passed through StringUtils.getIntegerNum both for display and for the
			// value later sent to the next screen, so the two always match.
			percentText.setText(StringUtils.getIntegerNum(precent)+" %");
			hoursText.setText(hours+" 小时");
			this.km2Money = money2;
			this.km3Money = money3;
			this.yyDay = day;
			this.percent = StringUtils.getIntegerNum(precent);
			this.totalHours = hours;
		}
		// Runs after the loop, so the fee block is shown even when the reply held no elements.
		animateFeeVisibility("ok");
	}

	/** 解析驾校列表 */
	void parseSchoolList(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		JSONArray jsonArray = jsonObj.getJSONArray("Info");
		for (int i = 0; i < jsonArray.length(); i++) {
		}
		// The list is cleared before refilling, so schools from a previously chosen city do not
		// remain in the popup.
		if (null != schoolList) {
			schoolList.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			final JiaXiaoModel model = new JiaXiaoModel();
			model.setName(jsonObject.getString("Name"));
			model.setId(jsonObject.getString("ID"));
			schoolList.add(model);
		}
		// The popup opens only when at least one school was parsed; otherwise a toast names the
		// city that has no schools.
		if (null != schoolList && 0 != schoolList.size()) {
			showSchoolPopup(); // 显示驾校窗口
		} else
			Toast.makeText(context, cityName + "地区没有可选的驾校",
					Toast.LENGTH_SHORT).show();
	}

	/** 显示驾校窗口 */
	private void showSchoolPopup() {
		// Screen metrics size the popup to half the screen width on first creation.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dialogWidth = dm.widthPixels;
		int dialogHeight = dm.heightPixels;
		// The popup view is inflated once, and later calls reuse it together with its list view.
		if (null == schoolPopup) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			schoolPopupView = mLayoutInflater.inflate(
					R.layout.driving_school, null);
			schoolPopup = new PopupWindow(schoolPopupView,
					(int) (dialogWidth * 0.5),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			schoolPopup.setBackgroundDrawable(dw);
		}
		schoolPopup.setFocusable(true);
		schoolPopup.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable and focusable, which lets a
		// tap outside the popup close it.
		schoolPopup.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Centres the popup horizontally: with a 1080-pixel screen the popup is 540 wide, so xPos
		// is 540 - 270 = 270, an offset from the left of selectLayout.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- schoolPopup.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		schoolPopup.showAsDropDown(selectLayout, xPos, 0);

		schoolListView = (ListView) schoolPopupView
				.findViewById(R.id.listView);
		// 隐藏分割线
		schoolListView.setDivider(null);
		// The adapter is bound again on every show, and notifyDataSetChanged picks up the list
		// that parseSchoolList has just refilled.
		schoolListView.setAdapter(schoolAdapter);
		schoolAdapter.notifyDataSetChanged();
		schoolListView.setOnItemClickListener(new KcYyStuItemClickListener(this));
	}
	
	protected String getPref(String fileName, String key) {
		SharedPreferences sp = getSharedPreferences(fileName, MODE_PRIVATE);
		// Returns null when the key is not present in the named preferences file.
		return sp.getString(key, null);
	}
	
	/**
	 * Displays schoolList by name and colours red each school whose id is in selectedOrgIds; every
	 * other school is black.
	 */
	class SchoolListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public SchoolListAdapter() {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return schoolList.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SchoolViewHolder holder;
			// Recycles convertView through a SchoolViewHolder so that each row looks up its
			// TextView only once.
			if (null == convertView) {
				holder = new SchoolViewHolder();
				convertView = mInflater.inflate(R.layout.driving_school_item,
						null);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else 
				holder = (SchoolViewHolder) convertView.getTag();

			JiaXiaoModel school = new JiaXiaoModel();
			//判断是否是选中的教校
			holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
			school = (JiaXiaoModel) schoolList.get(position);
			// Stops at the first matching id; duplicate ids in selectedOrgIds therefore change
			// nothing.
			for (String id : selectedOrgIds)
				if (school != null && id.equals(school.getId())) {
					holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
					break;
				}
			
			holder.nameText.setText(school.getName());
			return convertView;
		}
	}
	
	final void requestExamRooms(){
		// The progress dialog is shown before the post of the current orgId, and the reply comes
		// back on the handler.
		processDialog.showDialog("正在获取考场信息...");
		  Map<String, String> map = new HashMap<String, String>();
			map.put("orgId", orgId);
			String param = JsonUtils.jsonToStr(2, "4",
					map);
			httpClient.volleyPost(EXAM_ROOM_SERVICE_URL, param,
					41001, handler, "KcYyStuActivity");

	}

	

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		// Clicks on the city label, school label, booking button and back button all come here,
		// told apart by view id.
		switch (v.getId()) {
		case R.id.select_city:// 切换城市
			showCityDialog();
			break;
		
		case R.id.select_school:// 切换驾校
			processDialog.showDialog("加载数据中...");
			requestSchools();
			break;
		case R.id.yy_btn:
			// Passes the fee values last stored by parseFeeInfo together with orgId; the percent
			// goes under the key pasent, which is the key the receiving screen has to read.
			Intent intent = new Intent(context, KcYyStuTwoActivity.class);
			Bundle b = new Bundle();
			b.putString("km2Money", km2Money);
			b.putString("km3Money", km3Money);
			b.putString("yyDay", yyDay);
			b.putString("pasent", percent);
			b.putString("totalHours", totalHours);
			b.putString("schoolName", schoolName);
			b.putString("schoolId", orgId);
			intent.putExtras(b);
			startActivity(intent);
			// Clearing the flag stops onResume from moving the pager when the user returns from
			// the booking screen.
			pagerIndicatorFlag = false;
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}

	/** 设置标签文字状态 */
	private void setTabTextState(TextView text, boolean isSelected) {
		if (isSelected)
			text.setTextColor(getResources().getColor(
					R.color.tab_text_pressed_color));
		else
			text.setTextColor(getResources().getColor(R.color.tab_text_color));
	}

	/**
	 * 设置排序的箭头状态
	 * 
	 * @param image
	 *            箭头图片
	 * @param text
	 *            文字
	 * @param isUp
	 *            向上或向下，true为向上
	 */
	private void setSortArrowState(ImageView image, TextView text, boolean isUp) {
		if (isUp) {
			image.setBackgroundResource(R.drawable.up);
			text.setTextColor(getResources().getColor(R.color.tab_text_color));
		} else {
			image.setBackgroundResource(R.drawable.down);
			text.setTextColor(getResources().getColor(
					R.color.tab_text_pressed_color));
		}
	}

	/** 设置箭头状态 */
	private void setArrowState(ImageView image, boolean isUp) {
		if (isUp)
			image.setBackgroundResource(R.drawable.up);
		else
			image.setBackgroundResource(R.drawable.down);
	}

	/** 显示切换城市 */
	private void showCityDialog() {
		// The province for the current city comes from QuestionDao so the dialog opens on the
		// current selection; the user's choice is delivered to a listener class that is handed
		// this activity.
		String provinceName = addressProvider.findProvinceNameByCityName(cityName);
		ChangeAddressDialog dialog = new ChangeAddressDialog(context);
		dialog.setAddress(provinceName, cityName);
		dialog.show();
		dialog.setAddresskListener(new KcYyStuAddressListener(this));
	}
	/** 绑定标签页点击事件 */
	private void initTabs() {
		tab1Text = (TextView) findViewById(R.id.text1);
		tab2Text = (TextView) findViewById(R.id.text2);
		tab3Text = (TextView) findViewById(R.id.text3);
		tab4Text = (TextView) findViewById(R.id.text4);

		// Each label carries its fixed page index, 0 to 3, matching the order in which initPager
		// adds pages.
		tab1Text.setOnClickListener(new TabClickListener(0));
		tab2Text.setOnClickListener(new TabClickListener(1));
		tab3Text.setOnClickListener(new TabClickListener(2));
		tab4Text.setOnClickListener(new TabClickListener(3));
	}
	private class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// When the page changes, setCurrentItem fires onPageSelected, which slides the cursor
			// and reloads that page; highlightTab is also called directly, so tapping the tab
			// already shown still recolours the labels.
			viewPager.setCurrentItem(tabIndex);
			highlightTab(tabIndex);
		}
	}
	private void initCursor() {
		cursorWidth = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.viewpage_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 支持屏幕数目为4
		cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);

		// With a 1080-pixel screen and a 100-pixel line, cursorOffset is (270 - 100) / 2 = 85,
		// pageOffset is 85 * 2 + 100 = 270 and doublePageOffset is 540.
		pageOffset = cursorOffset * 2 + cursorWidth;
		doublePageOffset = pageOffset * 2;
	}
	/** 初始化页面 */
	private void initPager() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		// 初始化Cursor图片
		initCursor();
		// 初化标签
		initTabs();
		
		// initCursor runs before any call to animateCursorTo because the slide distance depends on
		// pageOffset.
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		Intent intent = new Intent(this, ArrearageActivity.class);
		arrearageView = lam.startActivity("ArrearageActivity", intent)
				.getDecorView();
		
		intent = new Intent(this, DownPaymentActivity.class);
		downPaymentView = lam.startActivity("DownPaymentActivity", intent)
				.getDecorView();
		
		intent = new Intent(this, PaymentActivity.class);
		paymentView = lam.startActivity("PaymentActivity", intent)
				.getDecorView();
		
		intent = new Intent(this, InvalidOrderActivity.class);
		invalidOrderView = lam.startActivity("InvalidOrderActivity", intent)
				.getDecorView();
		// The page order here must match the tab indices and the cases in refreshPage.
		pageViews.add(arrearageView);
		pageViews.add(downPaymentView);
		pageViews.add(paymentView);
		pageViews.add(invalidOrderView);
		
		pageAdapter = new MyViewPagerAdapter(pageViews);
		viewPager.setAdapter(pageAdapter);
		// animateCursorTo(0) is called explicitly after the listener is set, so the first tab is
		// highlighted and its activity reloaded even though no page change event occurs.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 默认选择第一页
		animateCursorTo(0);
		// From here on onResume may drive the pager.
		pagerIndicatorFlag = true;
	}
	
	/** ViewPager 页面切换监听 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int pageIndex) {
			// The cursor slides, the tab is highlighted, and the page's activity reloads on every
			// page change, whether it came from a swipe or a tab tap.
			animateCursorTo(pageIndex);
			selectedPage = pageIndex;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}
	/** 指取向下一个页面 */
	private void animateCursorTo(int selectedPage) {
		// Slides from the previous tab to the new one; for example, going from tab 0 to tab 2 with
		// pageOffset 270 moves the cursor from x = 0 to x = 540.
		Animation animation = new TranslateAnimation(currentTab * pageOffset,
				selectedPage * pageOffset, 0, 0);
		// currentTab is updated right after the animation is built, so the next slide starts where
		// this one ends.
		currentTab = selectedPage;
		// Without fill-after the cursor would jump back to its start once the 300 ms animation
		// ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
		highlightTab(selectedPage);

		refreshPage(selectedPage);
	}
	/** 高亮显示指定标签 */
	private void highlightTab(int selectedPage) {
		// Exactly one label takes the main colour and the other three turn grey; an index outside
		// 0 to 3 leaves all four unchanged.
		switch (selectedPage) {
		case 0:
			tab1Text.setTextColor(getResources().getColor(R.color.main_color));
			tab2Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(getResources().getColor(R.color.black_gray));
			break;
		case 1:
			tab2Text.setTextColor(getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(getResources().getColor(R.color.black_gray));
			break;
		case 2:
			tab3Text.setTextColor(getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab2Text.setTextColor(getResources().getColor(R.color.black_gray));
			break;
		case 3:
			tab4Text.setTextColor(getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab2Text.setTextColor(getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(getResources().getColor(R.color.black_gray));
			break;
		}
	}
	/** 刷新指定页面 */
	private void refreshPage(int page) {
		switch (page) {
		//未付款
		case 0:
			// The lookup uses the same id string given to lam.startActivity in initPager; the
			// instanceof check skips the reload when no activity of the expected type is found.
			Activity activity = lam.getActivity("ArrearageActivity");
			if (activity != null && activity instanceof ArrearageActivity)
				((ArrearageActivity) activity).reload();
			break;
		//已付定金
		case 1:
			activity = lam.getActivity("DownPaymentActivity");
			if (activity != null && activity instanceof DownPaymentActivity)
				((DownPaymentActivity) activity).reload();
			break;
		//已付款
		case 2:
			activity = lam.getActivity("PaymentActivity");
			if (activity != null && activity instanceof PaymentActivity)
				((PaymentActivity) activity).refresh();
			break;
		//快退定单
		case 3:
			activity = lam.getActivity("InvalidOrderActivity");
			if (activity != null && activity instanceof InvalidOrderActivity)
				((InvalidOrderActivity) activity).reloadOrders();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Returns to the page stored in AppState.examStep, but only while the pager exists and the
		// booking button has not been pressed since it was built.
		if(pagerIndicatorFlag){
			viewPager.setCurrentItem(AppState.examStep);
			highlightTab(AppState.examStep);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Every gesture callback returns false, so the detector never consumes a touch event.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events that reach the activity itself are passed to the gesture detector, and its
        // result is returned as the handled flag.
        return gd.onTouchEvent(event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still refers to this activity, so destroying an older
		// instance cannot clear a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Kept as each row's tag so a recycled row reuses its name TextView without another lookup.
	 */
	static class SchoolViewHolder {
		TextView  nameText;
	}
}

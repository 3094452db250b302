/*
 * Drives a driving-school sign-up form. It fills the city and school fields either from saved
 * binding preferences or from shared app state, lets the user pick a city in an address dialog and
 * a school from a popup list, and posts the form as JSON. The two AsyncTasks hand results back by
 * posting a Message to the handler, with a what code and the raw response body: 0 for a school
 * list, 1001 for a sign-up reply, 1 for a non-200 status, 2 for an exception. parseSchoolList
 * refills the schoolList that the popup adapter reads. The listener classes receive this activity
 * and share its fields such as orgId, sex and carCategory.
 */
package com.jaldatia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.database.QuestionDao;
import app.state.AppState;
import inject.ViewInject;
import inject.ViewInjector;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ChangeAddressDialog;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要报名的页面
 *
 */
public class WobaomingActivity extends BaseActivity implements View.OnClickListener{
	private static final String bmServiceUrl = "http://www.school-portal.example:9002/app/BMMobileService/";
	private static final String orgServiceUrl = "http://www.school-portal.example:9002/app/orgservice/";
	//报名的姓名
	@ViewInject(value = R.id.name)
	EditText nameEdit;
	//身份证号
	@ViewInject(value = R.id.card)
	EditText cardEdit;
	//联系电话
	@ViewInject(value = R.id.tel)
	EditText telEdit;
	//备注信息
	@ViewInject(value= R.id.remark)
	EditText remarkEdit;
	@ViewInject(value = R.id.radioGroup)
	private RadioGroup carTypeGroup;
	@ViewInject(value = R.id.radioGroupM)
	private RadioGroup sexGroup;
	private RadioGroup courseGroup;
	@ViewInject(value = R.id.radioC1)
	RadioButton carTypeC1Radio;
	private RadioButton carTypeC2Radio;
	@ViewInject(value = R.id.radioMale)
	RadioButton maleRadio;
	private RadioButton femaleRadio;
	//标题
	@ViewInject(value = R.id.title)
	private TextView titleText;
	//返回按钮
	@ViewInject(value = R.id.home_as_up)
	private Button backButton;
	//提交按钮
	@ViewInject(value = R.id.submit)
	private Button submitButton;
	@ViewInject(value = R.id.select_city)
	TextView cityText;
	@ViewInject(value = R.id.select_school)
	TextView schoolText;
	Context context;
	private ProgressDialog loadingDialog;
	String carTypeFlag="1";
	/**
	 * Licence category sent as PXCarcategory in the sign-up body.
	 */
	String carCategory="C1";//报名车型
	private String tempFlag ="0";
	private QuestionDao addressHelper;
	private Dialog dialog;
	private ListView schoolListView;
	//驾校的所有数据
	List<JiaXiaoModel> schoolList;
	private SchoolListAdapter schoolAdapter;
	ProcessDialogUtil processDialog;
	/**
	 * Sent as OrgId in the sign-up body; it stays "0" until a school comes from the intent, the
	 * bound preferences or a selection.
	 */
	String orgId="0";
	private String intentOrgName="";
	private String intentOrgId="";
	/**
	 * Created with a reference to this activity; both tasks post their results to it.
	 */
	private Handler handler  = new WobaomingHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because injection looks the views up in it.
		setContentView(R.layout.activity_wobaoming);
		context=this;
		ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(context);
		// initViews runs first so that initCityView, in the bound case, overwrites the school text
		// and orgId taken from the intent.
		initViews();
		initCityView();
	}
	String cityName="";
	private String provinceName="";//省份名称
	private void initCityView(){
		// An isBund value of "1" means a school is bound: city, school and orgId come from the
		// "jx_info" preferences and both fields stop reacting to taps.
		String isBund=StringUtils.readPreferences(context, "jx_info", "isBund");
		/*绑定的时候*/
		if("1".equals(isBund)){
			cityText.setText(StringUtils.readPreferences(context, "jx_info", "jxCity"));
			cityText.setClickable(false);
			schoolText.setText(StringUtils.readPreferences(context, "jx_info", "jxName"));
			schoolText.setClickable(false);
			orgId=StringUtils.readPreferences(context, "jx_info", "jxId");
		}else{
			// With no remembered city, or the literal text "null", the default province and city
			// are used.
			if("".equals(AppState.remarkText)||"null".equals(AppState.remarkText)){
				provinceName="安徽";
				cityName="合肥市";
			}else{
				cityName=AppState.remarkText;
				// Drops the last character of the search text, so a six-character value keeps its
				// first five.
				provinceName=AppState.currentSearchText.substring(0,AppState.currentSearchText.length()-1);
			}
			cityText.setText("当前的城市为:"+cityName);
			// Click listeners are registered only when unbound, so a bound form never opens the
			// city dialog or the school query.
			cityText.setOnClickListener(this);
			schoolText.setOnClickListener(this);
		}

	}
	/**
	 * 初始化界面
	 */
	private void initViews(){
		addressHelper=new QuestionDao(context);
		intentOrgName=getIntent().getStringExtra("orgName");
		intentOrgId=getIntent().getStringExtra("orgId");
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我要报名");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// Preselects the school only when both extras are non-empty.
		if(!"".equals(intentOrgId)&&!"".equals(intentOrgName)){
			orgId=intentOrgId;
			schoolText.setText(intentOrgName);
		}
		// The adapter reads the schoolList field on every call, so assigning the list after
		// building the adapter is fine.
		schoolAdapter=new SchoolListAdapter();
		schoolList=new ArrayList<JiaXiaoModel>();
		carTypeGroup.setOnCheckedChangeListener(new WobaomingCourseListener(this));
		sexGroup.setOnCheckedChangeListener(new WobaomingNewStudentListener(this));
		submitButton.setOnClickListener(new WobaomingSubmitListener(this));
	}
	/**
	 * Must be started with a String[] whose first element is the target URL; with a String[], the
	 * Object... parameter is that same array, so the cast in doInBackground succeeds.
	 */
	class SignupTask extends AsyncTask<Object, Object, Object>{
		public SignupTask() {
			super();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {
			return postSignup((String[])params);
		}
		/**
		 * Reads the four text fields and the sex, carCategory and orgId fields. It builds
		 * {"type":"1","data":[{...,"type":"3"}]}, posts it and returns the concatenated response
		 * body, which is empty on failure.
		 */
		protected String postSignup(String... params) {
			String dataResult="";
			//第一步生成要发送给服务器的json
			String name=nameEdit.getText().toString();
			String card=cardEdit.getText().toString();
			String tel=telEdit.getText().toString();
			String remark=  remarkEdit.getText().toString();
			Message msg=handler.obtainMessage();
			JSONObject sendData = new JSONObject();// 请求数据 json
			try {
				sendData.put("type", "1");
				JSONArray array=new JSONArray();
				JSONObject obj=new JSONObject();
				obj.put("OrgId", orgId);
				obj.put("Name", name);
				obj.put("Sex", sex);
				obj.put("Card", card);
				obj.put("Tel", tel);
				obj.put("PXCarcategory", carCategory);
				obj.put("ReMark", remark);
				// Status comes from the logged-in user, or "0" when nobody is logged in.
				if(AppState.loggedInUser!=null)
					obj.put("Status",AppState.loggedInUser.getStatus());
				else
					obj.put("Status", "0"); 
				obj.put("type", "3");
				array.put(obj);
				sendData.put("data", array);
			} catch (Exception e1) {
				e1.printStackTrace();
				ToastUtil.showMessage(context, "解析数据出现异常");
				processDialog.cancleDialog();
			}
			String sendDatas = "";
			if (sendData != null) {
				sendDatas = sendData.toString();
			}
			// String.getBytes() encodes with the platform default charset.
			byte[] data = sendDatas.getBytes();
			URL url;
			HttpURLConnection urlConnection = null;
			try {
				url = new URL(params[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setUseCaches(false);
				urlConnection.setConnectTimeout(5000);// 设置超时时间
				urlConnection.setInstanceFollowRedirects(true); // 自动重定向
				urlConnection.setRequestProperty("Content-Type", data.length + "");
				OutputStream os = urlConnection.getOutputStream();
				os.write(data);
				os.close();
				// getResponseCode completes the request; only status 200 leads to reading the
				// body.
				int rcode = urlConnection.getResponseCode();
				if (rcode == 200) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String tempData="";	
					// Lines are joined without their line breaks, which does not affect parsing a
					// JSON reply.
					while ((tempData = reader.readLine()) != null) {
						dataResult+=tempData;
					}
					reader.close();
					// The code 1001 sets the sign-up reply apart from the school-list reply, which
					// uses 0.
					msg.what=1001;
					msg.obj=dataResult;
					handler.sendMessage(msg);
				} else {
					msg.what=1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Log.d("sssssssssssss", String.valueOf(e.getMessage()));
				msg.what = 2;
				handler.sendMessage(msg);
				return dataResult;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return dataResult;
		}
	}
	/**
	 * Expects {"OrgInfo":[{"Name":...,"ID":...}]}. A missing OrgInfo throws before the old list is
	 * cleared, while a bad entry throws after clearing, leaving a partial list. With zero entries
	 * it shows a toast naming the city; otherwise it opens the popup.
	 */
	final void parseSchoolList(String result) throws JSONException {
		JSONObject jObject = new JSONObject(result);
		JSONArray array=jObject.getJSONArray("OrgInfo");
		int length=array.length();
		if(schoolList!=null){
			schoolList.clear();
		}
		for (int i = 0; i <array.length(); i++) {
			JSONObject object=array.getJSONObject(i);
			JiaXiaoModel school=new JiaXiaoModel();
			school.setName(object.getString("Name"));
			school.setId(object.getString("ID"));
			schoolList.add(school);
		}
		if(schoolList==null||schoolList.size()==0){
			ToastUtil.showMessage(context, cityName+"地区没有可选的驾校");
		}else{
			showSchoolPopup();
		}
	}
	private View popupView;
	PopupWindow popupWindow;
	@ViewInject(value = R.id.selectLinearLayout)
	private LinearLayout  selectLayout;
	/**
	 * 显示学校列表
	 */
	private void showSchoolPopup(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (popupWindow == null) {
			LayoutInflater layoutInflater 
			= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView=layoutInflater.inflate(R.layout.driving_school, null);
			// The popup is half the screen wide; its height wraps the list.
			popupWindow = new PopupWindow(popupView, (int)(screenWidth*0.5),ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(dw);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true); 
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		// Centring offset: on a 1080-pixel-wide screen the popup is 540 wide, so xPos = 540 - 270
		// = 270.
		int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;// 使弹窗水平居中
		Log.i("coder", "xPos:" + xPos);
		popupWindow.showAsDropDown(selectLayout, xPos, 0);
		schoolListView=(ListView) popupView.findViewById(R.id.listView);
		schoolListView.setDivider(null);//去点分割线
		schoolListView.setAdapter(schoolAdapter);
		// Notifies the adapter because parseSchoolList has replaced the list contents in place.
		schoolAdapter.notifyDataSetChanged();
		schoolListView.setOnItemClickListener(new WobaomingSchoolSelectListener(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city:
			showCityDialog();
			break;
		case R.id.select_school:
			// Each tap starts a new query for the current cityName.
			new SchoolQueryTask().execute(new String[]{orgServiceUrl});
			break;
		case R.id.home_as_up:
			finish();
			break;
		default:
			break;
		}
		
	}
	class SchoolViewHolder{
		TextView nameText;
	}
	/**
	 * 学校适配器
	 */
	class SchoolListAdapter extends BaseAdapter{
		private LayoutInflater inflater=LayoutInflater.from(context);
		public SchoolListAdapter() {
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
			SchoolViewHolder viewHolder;
			if(convertView==null){
				viewHolder=new SchoolViewHolder();
				convertView=inflater.inflate(R.layout.driving_school_item, null);
				viewHolder.nameText=(TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(SchoolViewHolder) convertView.getTag();
			}
			JiaXiaoModel  model=new JiaXiaoModel ();
			model=schoolList.get(position);
			viewHolder.nameText.setText(model.getName());
			return convertView;
		}
	};
	private String[] labelArray;
	private String[] valueArray;
	/**
	 * Preselects the dialog using the province that the local database holds for the current city.
	 * The address listener gets this activity, so it can update the city fields.
	 */
	private void showCityDialog(){
		String province=addressHelper.findProvinceNameByCityName(cityName);
		ChangeAddressDialog dialog=new ChangeAddressDialog(context);
		dialog.setAddress(province, cityName);
		dialog.show();
		dialog.setAddresskListener(new WobaomingAddressListener(this));
	}
	/**
	 * Sent as Sex in the sign-up body; starts as "1".
	 */
	String sex="1";//性别
	/**
	 * 获取驾校内容
	 */
	class SchoolQueryTask extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			return querySchools((String[])params);
		}
		protected String querySchools(String... params) {
			String dataResult="";
			//第一步生成要发送给服务器的json
			//生成post参数
			Message msg=handler.obtainMessage();
			JSONObject sendData = new JSONObject();// 请求数据 json
			try {
				sendData.put("type",4);
				JSONArray array=new JSONArray();
				JSONObject obj=new JSONObject();
				if(!"".equals(cityName)&&cityName!=null)
					obj.put("cityname", cityName);
				array.put(obj);
				sendData.put("data", array);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String sendDatas = "";
			if (sendData != null) {
				sendDatas = sendData.toString();
			}
			byte[] data = sendDatas.getBytes();
			URL url;
			HttpURLConnection urlConnection = null;
			try {
				url = new URL(params[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setUseCaches(false);
				urlConnection.setConnectTimeout(5000);// 设置超时时间
				urlConnection.setInstanceFollowRedirects(true); // 自动重定向
				urlConnection.setRequestProperty("Content-Type", data.length + "");
				OutputStream os = urlConnection.getOutputStream();
				os.write(data);
				os.close();
				int rcode = urlConnection.getResponseCode();
				if (rcode == 200) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String tempData="";	
					while ((tempData = reader.readLine()) != null) {
						dataResult+=tempData;
					}
					reader.close();
					msg.what=0;
					msg.obj=dataResult;
					handler.sendMessage(msg);
				} else {
					msg.what=1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Log.d("sssssssssssss", String.valueOf(e.getMessage()));
				msg.what = 2;
				handler.sendMessage(msg);
				return dataResult;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return dataResult;
		}
	}
}

/*
 * Lets a logged-in user pick a city, fetch that city's driving schools and choose one from a popup
 * list. The user then enters an ID-card number and submits it with the school id and their own id
 * and phone. onCreate injects the views, builds the helpers, wires the listeners and loads the
 * city info. When preferences mark a school as already bound, that city and school are shown and
 * locked. Both requests pass handler to volleyPost. parseSchools refills the shared schools list
 * that SchoolAdapter reads, then opens the popup.
 */
package com.jaldatia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ChangeAddressDialog;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.BaseHelper;

/**
 * 认证页面
 *
 */
public class AttestationActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "AttestationActivity";
	@inject.ViewInject(id=R.id.home_as_up)
	private Button backButton;// 返回按钮
	@inject.ViewInject(id=R.id.title)
	private TextView titleView;// title名称
	@inject.ViewInject(id=R.id.radioGroup)
	private RadioGroup radioGroup;
	private ProgressDialog progressDialog;
	@inject.ViewInject(id=R.id.has)
	RadioButton hasRadio;// 有证
	@inject.ViewInject(id=R.id.study)
	RadioButton studyRadio;// 在学
	@inject.ViewInject(id=R.id.plan_study)
	RadioButton planStudyRadio;// 打算学
	@inject.ViewInject(id=R.id.driving_school)
	TextView drivingSchoolInput;//驾校选择
	@inject.ViewInject(id=	R.id.id_card)
	private EditText idCardInput;//身份证号
	@inject.ViewInject(id=R.id.is_agreen)
	private CheckBox agreeCheckBox;//是否同意协议
	@inject.ViewInject(id=R.id.submit)
	Button submitButton;
	Context context;
	List<JiaXiaoModel> schools;// 驾校集合
	private SchoolAdapter schoolAdapter;
	private Dialog dialog;
	private ListView listView;
	PopupWindow popupWindow;
	@inject.ViewInject(id=R.id.select_city)
	TextView selectCityView;
	/**
	 * Sent as the IFjiazheng field on submit; it starts at 1.
	 */
	int jiaZhengFlag = 1;
	/**
	 * Stays empty until a school is chosen or loaded from preferences, and the submit check relies
	 * on that.
	 */
	String orgId = "";//驾校的ID值
	String idCard = "";//读入的身份证号
	private String province = "";// 当前省份信息
	String cityName = "";// 当前城市信息
	private QuestionDao addressHelper;
	private View drivingSchoolView;
	private HttpClientUtils httpClient;
	ProcessDialogUtil processDialog;
	private static final String URL_ORG = "http://service.example:9002/app/OrgService/";
	private static final String URL_USER = "http://service.example:9002/app/UserService/";
	private Handler handler = new AttestationHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attestation_activity);
		// Must follow setContentView, because the annotated fields are looked up in the inflated
		// layout.
		ViewInjector.inject(this);
		
		// Set before the helpers and initViews run, since QuestionDao, ProcessDialogUtil and
		// SchoolAdapter are all built from it.
		context = this;
		processDialog = new ProcessDialogUtil(context);
		httpClient = HttpClientUtils.getHttpUtils();
		initViews();
		initListeners();
		loadSavedCityInfo();
	}

	/**
	 * 加载保存的城市信息
	 */
	private void loadSavedCityInfo() {
		// Created here, not in initViews, so SchoolAdapter.getCount and parseSchools need this
		// method to have run first.
		schools = new ArrayList<JiaXiaoModel>();
		String isBinded = StringUtils.readPreferences(context, "jx_info", "isBund");
		if("1".equals(isBinded)) {// 当用户已经绑定了驾校的话，则显示已经绑定的驾校信息
			selectCityView.setText(StringUtils.readPreferences(context, "jx_info", "jxCity"));
			drivingSchoolInput.setText(StringUtils.readPreferences(context, "jx_info", "jxName"));
			orgId = StringUtils.readPreferences(context, "jx_info", "jxId");
			// In the bound case no click listeners are attached either, so the city and school
			// cannot be changed.
			selectCityView.setClickable(false);
			drivingSchoolInput.setClickable(false);
		} else {
			// Falls back to a fixed default province and city when no remark text is stored,
			// whether it is empty or null.
			if("".equals(AppState.remarkText) || AppState.remarkText == null){
				province = "安徽";
				cityName = "合肥市";
			}else{
				cityName = AppState.remarkText;
				// Drops the last character of currentSearchText, for example "abc" becomes "ab",
				// so the text must be non-empty.
				province = AppState.currentSearchText.substring(0,AppState.currentSearchText.length()-1);
			}
			selectCityView.setText("当前的城市为:"+cityName);
			selectCityView.setOnClickListener(this);
			drivingSchoolInput.setOnClickListener(this);
		}
	}
	/**
	 * 获取城市的驾校信息
	 */
	private void requestSchools() {
		Map<String, String> map = new HashMap<String, String>();
		// An empty or null city sends the request without a cityName entry.
		if(!"".equals(cityName)&&cityName !=null){
			map.put("cityName", cityName);
		}
		String reqJson = JsonUtils.jsonToStr(2, "4", map);
		httpClient.volleyPost(URL_ORG,reqJson,0,handler,TAG);
	}
	/**
	 * 解析返回的JSON数据
	 * @param jsonStr
	 * @throws JSONException
	 */
	final void parseSchools(String jsonStr)throws JSONException {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray orgArray = jsonObject.getJSONArray("OrgInfo");
			int num = orgArray.length();
			if(schools !=null){
				schools.clear();
			}
			for(int i=0; i<orgArray.length(); i++) {
				JSONObject school = orgArray.getJSONObject(i);
				JiaXiaoModel orgModel = new JiaXiaoModel();
				orgModel.setName(school.getString("Name"));
				orgModel.setId(school.getString("ID"));
				schools.add(orgModel);
			}
			if (schools == null || schools.size() == 0) {
				ToastUtil.showMessage(context, cityName+"地区"+"没有可选的驾校");
			} else {
				showSchoolPopup();// 显示popupWindow
			}
	}
	/**
	 * 显示popupWindow
	 */
	private void showSchoolPopup() {
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);    
		int width = dm.widthPixels;    
		int height = dm.heightPixels;
		// The popup is half the screen width; for example a 1080 px screen gives 540 px.
		int selectViewWidth = (int) (width * 0.5);
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			drivingSchoolView = inflater.inflate(R.layout.driving_school, null);
			popupWindow = new PopupWindow(drivingSchoolView,selectViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);// 点击非popwindow区域，popwindow消失
			popupWindow.setBackgroundDrawable(dw);
		}
		// 使其集中
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Centres the popup horizontally. With 1080 px and a 540 px popup, xPos is 540 - 270 =
		// 270, an offset from the left edge of the school field.
		int xPos = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		popupWindow.showAsDropDown(drivingSchoolInput, xPos, 0);
		listView = (ListView) drivingSchoolView.findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setAdapter(schoolAdapter);
		schoolAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AttestationItemClickListener(this));
	}
	private void initViews() {
		addressHelper = new QuestionDao(context);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("认证页面");
		submitButton.setOnClickListener(this);
		schoolAdapter = new SchoolAdapter();
	}
	private void initListeners() {
		radioGroup.setOnCheckedChangeListener(new AttestationCheckedListener(this));
		agreeCheckBox.setOnCheckedChangeListener(new AttestationSwitchListener(this));
	}
	void showProgress(String msg) {
		// Creates a dialog only when none is showing, so repeated calls do not stack dialogs.
		try {
			if (progressDialog == null) 
				progressDialog = BaseHelper.showProgress(context, null,msg, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Cleared so that the next showProgress builds a fresh dialog.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	  /**
	   * Checks only the shape of the number, with no date or checksum test. It accepts 17 digits
	   * followed by x or X, 15 digits, or 18 digits. For example, 17 digits plus "X" passes and 16
	   * digits fails. The argument must be non-null, and onClick trims it and rejects empty input
	   * first.
	   */
	  public boolean isValidIdCard(String idCard) {  
		    // 18位身份证正则表达式（年月日期合法性没有校验）  
		    String regex = "[0-9]{17}[xX]";  
		    if (idCard.matches(regex)) {  
		        return true;  
		    } else {  
		        // 15位身份证正则表达式  
		        regex = "[0-9]{15}";  
		        if (idCard.matches(regex)) {  
		            return true;  
		        } else {  
		            regex = "[0-9]{18}"; 
		            return idCard.matches(regex);  
		        }  
		    }  
		}  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: a school is chosen, the ID card is non-empty, then its format. The
		// first failure shows a toast and stops before any request.
		case R.id.submit:// 确认按钮点击事件
			if("".equals(orgId)){// 没有选择驾校
				Toast.makeText(context, "请选择驾校", Toast.LENGTH_SHORT).show();
				break;
			}
			idCard =idCardInput.getText().toString().trim();// 获取身份证号
			if(TextUtils.isEmpty(idCard)){// 没有输入身份证号
				Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(!isValidIdCard(idCard)){// 身份证号格式不对
				Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
				break;
			}
			processDialog.showDialog("正在认证中..");
			submitAttestation();
			break;
		case R.id.select_city:// 点击选择城市信息
			showCityDialog();
			break;
		case R.id.driving_school:
			requestSchools();
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}
	/**
	 * 显示城市选择的对话框
	 */
	private void showCityDialog() {
		// Looks up the province for the current city so the dialog opens on the current selection.
		String addressData = addressHelper.findProvinceNameByCityName(cityName);
		ChangeAddressDialog changeAddressDialog = new ChangeAddressDialog(context);
		changeAddressDialog.setAddress(addressData,cityName);
		changeAddressDialog.show();
		changeAddressDialog.setAddresskListener(new AddressSelectListener2(this));
	}
	/**
	 * 提交认证信息
	 */
	private void submitAttestation() {
		// Reads AppState.loggedInUser, so a user must be logged in when the request is submitted.
		Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("OrgId", orgId);
		jsonMap.put("ID", AppState.loggedInUser.getmId());
		jsonMap.put("IFjiazheng", String.valueOf(jiaZhengFlag));
		jsonMap.put("card", idCard);
		jsonMap.put("phone", AppState.loggedInUser.getPhone());
		String jsonStr = JsonUtils.jsonToStr(2, "5", jsonMap);
		httpClient.volleyPost(URL_USER,jsonStr,4,handler,TAG);
	}
	class SchoolAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public SchoolAdapter() {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// Reads the activity's schools list directly, so parseSchools and notifyDataSetChanged
			// keep it current.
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
			// Reuses recycled rows through the holder in the view tag, which avoids calling
			// findViewById again for each row.
			SchoolViewHolder holder;
			if (convertView == null) {
				holder = new SchoolViewHolder();
				convertView = inflater.inflate(R.layout.driving_school_item,null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (SchoolViewHolder) convertView.getTag();
			}
			JiaXiaoModel school = new JiaXiaoModel();
			school = schools.get(position);
			holder.nameView.setText(school.getName());
			return convertView;
		}
	}
	class SchoolViewHolder {
		TextView nameView;
	}
}

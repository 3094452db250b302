/*
 * Shows the logged-in student's coach and a list of the student's ratings of that coach, lets the
 * student tick ratings and delete them, and opens PingjiaActivitySub_Stu to add a new one. Startup
 * is a chain: onCreate shows a loading dialog and posts a user-info request, parseStudentInfo
 * stores the coach fields and then posts the rating-list request, and parsePingjiaList refills
 * dataList in place. Every request goes through httpClient with the shared handler and the tag
 * PingjiaActivity_stu, and onDestroy uses that tag to cancel pending requests. A ticked row is
 * recorded twice: in the row's checked flag and in selectedItems.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import inject.ViewInject;
import app.state.AppState;
import com.jaldatia.adapter.PingjiaStuAdapter;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingjiaActivity_Stu extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	@ViewInject(id=R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;
	@ViewInject(id = R.id.listview_Stu)
	private ListView stuListView;
	/**
	 * Wraps dataList itself, so the rows change only when that same list is changed in place and
	 * notifyDataSetChanged is called.
	 */
	PingjiaStuAdapter adapter;
	
	@ViewInject(id = R.id.sunBtn)
	private Button sunButton;
	@ViewInject(id = R.id.delBtn)
	private Button deleteButton;
	//教练信息
	@ViewInject(id = R.id.teaName)
	private TextView teacherNameView;
	@ViewInject(id = R.id.teaPhone)
	private TextView teacherPhoneView;
	@ViewInject(id = R.id.carNum)
	private TextView carNumView;
	private static  final String  userServiceUrl="http://www.drivingschool.example:9002/app/UserService/";//用户信息获取地址
	private static final String pingJiaServiceUrl="http://www.drivingschool.example:9002/app/PingJiaService/";//点评信息操作地址
	Context context;
	//数据
	ArrayList<HashMap<String, String>> dataList ;
	private String orgId;
	private String bmBiaoId;
	//教练信息
	private  String jiaoLianId;
	private String jiaoLianName;
	private String jiaoLianMobile;
	private String carNo;
	
	ProcessDialogUtil dialogUtil;
	private HttpClientUtils httpClient;
	private ProgressDialog progressDialog;
	
	/**
	 * Comma-joined IDs sent by deletePingjia; rebuilt from selectedItems on each delete click.
	 */
	private String selectedIds="";
	/**
	 * Ticked rows, keyed and valued by their ID, so ticking the same row again keeps a single
	 * entry.
	 */
	private Map<String, String> selectedItems = new HashMap<String,String>();
	/**
	 * Passed to every volleyPost call here, each time with a numeric id (70001, 80001, 40001 or
	 * 20001) naming the request.
	 */
	private Handler handler = new PingjiaStuHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pingjia_stu);
		ViewInjector.inject(this);
		this.context = this;
		this.httpClient = HttpClientUtils.getHttpUtils();		
		this.dialogUtil = new ProcessDialogUtil(context);
		
		// initViews must run first because it creates dataList and the adapter that the later
		// parse steps fill.
		initViews();
		loadData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used to open the add-rating screen, so returning from it
		// reloads the list whatever the result code.
		switch (requestCode) {
		case 0:
			this.loadPingjiaList();
			break;

		default:
			break;
		}
	}
	
	private void initViews() {
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText("评价教练");
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		
		//给ListView的Item加监听，表示点击
		this.stuListView.setOnItemClickListener(this);
		this.sunButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new PingjiaStuAdapter(context, dataList);
		stuListView.setAdapter(adapter);
	}
	/**
	 * Only starts the chain; the rating list is requested later, from parseStudentInfo.
	 */
	private void loadData(){
		dialogUtil.showDialog("加载数据中...");
		//用户信息
		requestStudentInfo();
	}
	
	/**
	 * 获取用户信息
	 */
	private void requestStudentInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("bmbiaoid", AppState.loggedInUser.getBmBiaoId());
		params.put("orgid", AppState.loggedInUser.getOrgId());		
		String taskId = "";
		int handlerId=0;
		// The task depends on login status: status 4 uses task 7 with id 70001, and status 5 uses
		// task 8 with id 80001. Any other status leaves taskId empty and handlerId 0.
		if ("4".equals(AppState.loggedInUser.getStatus())) {
			taskId = "7";
			handlerId=70001;
		} else if ("5".equals(AppState.loggedInUser.getStatus())) {
			taskId = "8";
			handlerId=80001;
		}
		String parm = JsonUtils.jsonToStr(2,
				taskId, params);
		httpClient.volleyPost(userServiceUrl, parm, handlerId, handler,
				"PingjiaActivity_stu");
		
	}

	/**
	 * Requests the ratings for the logged-in user's mId within their organisation (task 4, id
	 * 40001); also called again when the add screen returns.
	 */
	final void loadPingjiaList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("SysRegID", AppState.loggedInUser.getmId());
		params.put("orgid", AppState.loggedInUser.getOrgId());
		String taskId = "4";
		String parm = JsonUtils.jsonToStr(2, taskId, params);
		httpClient.volleyPost(pingJiaServiceUrl, parm, 40001, handler, "PingjiaActivity_stu");
	}
	
	/**
	 * Rebuilds dataList from the pingjiaInfo array. A missing key makes getString throw
	 * JSONException, which leaves the rows added so far in the list with no redraw.
	 */
	final void parsePingjiaList(String jsonStr) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonStr);
		JSONArray array = jsonObj.getJSONArray("pingjiaInfo");
		HashMap<String, String> pingjiaMap = null;
		dataList.clear();
		for (int i = 0; i < array.length(); i++) {
			pingjiaMap = new HashMap<String, String>();
			JSONObject dataObj = array.getJSONObject(i);
			pingjiaMap.put("ID",dataObj.getString("ID") );
			// Every row starts unticked; onItemClick flips this value between no and ok.
			pingjiaMap.put("checked","no");
			pingjiaMap.put("JiaoLianName",dataObj.getString("JiaoLianName"));
			pingjiaMap.put("JiaoLianMobile",dataObj.getString("JiaoLianMobile"));
			pingjiaMap.put("CarNo",dataObj.getString("CarNo"));
			pingjiaMap.put("PingjiaDT",dataObj.getString("PingjiaDT"));
			pingjiaMap.put("PingjiaName",dataObj.getString("PingjiaName"));
			pingjiaMap.put("Remark",dataObj.getString("Remark"));
			JSONArray detailArray = dataObj.getJSONArray("pingjiaDetail");
			// The two details can arrive in either order. The grade 1 value becomes attitude, and
			// a grade 2 value of 1 becomes 是, any other value 否. Example: [{PJGradeID 2, value 1},
			// {PJGradeID 1, value 4}] takes the else-if branch, giving attitude 4 and moral 是.
			// With fewer than two details, neither key is set.
			if (detailArray.length() >= 2) {
				JSONObject pingjiaObj1 = detailArray.getJSONObject(0);
				JSONObject pingjiaObj2 = detailArray.getJSONObject(1);
				if ("1".equals(pingjiaObj1.getString("PJGradeID").toString())) {
					pingjiaMap.put("attitude",pingjiaObj1.getString("value"));
					if ("2".equals(pingjiaObj2.getString("PJGradeID").toString())) {
						if ("1".equals(pingjiaObj2.getString("value"). toString())) {
							pingjiaMap.put("moral", "是");
						}else{
							pingjiaMap.put("moral", "否");
						}
					}
				}else if ("2".equals(pingjiaObj1.getString("PJGradeID").toString())) {
					pingjiaMap.put("attitude",pingjiaObj2.getString("value"));
					if ("1".equals(pingjiaObj2.getString("PJGradeID").toString())) {
						if (pingjiaObj1.getString("value").toString().equals("1")) {
							pingjiaMap.put("moral", "是");
						}else{
							pingjiaMap.put("moral", "否");
						}
					}
				}
			
			}
			dataList.add(pingjiaMap);
		}			
		adapter.notifyDataSetChanged();
	}
	/***
	 * 解析用户信息
	 * @param jsonStr
	 * @throws JSONException
	 */
	protected void parseStudentInfo(String jsonStr)
			throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		JSONArray array = jsonObj.getJSONArray("data");
		// Reads only the first element of data; an empty array throws JSONException.
		JSONObject dataObj = array.getJSONObject(0);
		orgId = dataObj.getString("OrgID");
		bmBiaoId = dataObj.getString("BMBiaoID");
		//教练信息
		jiaoLianId = dataObj.getString("JiaoLianID");
		jiaoLianName = dataObj.getString("JiaoLianName");
		jiaoLianMobile = dataObj.getString("JiaoLianMobile");
		carNo = dataObj.getString("CarNo");	
		teacherNameView.setText(jiaoLianName);
		teacherPhoneView.setText(jiaoLianMobile);
		carNumView.setText(carNo);
		// The rating list is requested only after user info has been parsed, so a user-info reply
		// that fails to parse leaves the list empty.
		loadPingjiaList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//关闭
		case R.id.home_as_up:
			this.finish();
			break;
		//删除
		case R.id.delBtn:
			// Example: ticked IDs 12 and 15 build 12,15, and cutting the trailing comma gives
			// 12,15. HashMap order means the IDs can come out in either order.
			selectedIds = "";
			Iterator<String> iterator = selectedItems.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				selectedIds += selectedItems.get(key) + ",";
			}
			// Cleared before the request is sent, whether or not any ID was ticked.
			selectedItems.clear();
			if ("".equals(selectedIds)) {
				Toast.makeText(context,"请选择后，在进行操作！", Toast.LENGTH_SHORT).show();
			}else{
				selectedIds =selectedIds.substring(0, selectedIds.length()-1);
				deletePingjia();
			}
			break;
		// 提交
		case R.id.sunBtn:
			Intent intent = new Intent();
			// These extras pass the coach data read by parseStudentInfo to the add screen; before
			// that reply arrives, the fields are still null.
			intent.putExtra("OrgID", orgId);
			intent.putExtra("JiaoLianID", jiaoLianId);
			intent.putExtra("JiaoLianName", jiaoLianName);
			intent.putExtra("JiaoLianMobile", jiaoLianMobile);
			intent.putExtra("CarNo", carNo);
			intent.setClass(context, PingjiaActivitySub_Stu.class);
			// Request code 0 makes onActivityResult reload the list on return.
			startActivityForResult(intent, 0);
		default:
			break;
		}
	}
	
	
	/**
	 * 删除评价
	 */
	private void deletePingjia(){
		// Task 2 with id 20001; selectedIds must already be comma-joined and non-empty, which the
		// delete click ensures.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", selectedIds);
		String taskId = "2";
		String parm = JsonUtils.jsonToStr(2, taskId, params);
		httpClient.volleyPost(pingJiaServiceUrl, parm, 20001, handler, "PingjiaActivity_stu");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// The cast needs every row view from PingjiaStuAdapter to be a RelativeLayout that
		// contains select_Stu.
		RelativeLayout listViewItem = (RelativeLayout) view;
		ImageView checkboxView = (ImageView) listViewItem.findViewById(R.id.select_Stu);
		Map<String, String> infoMap = dataList.get(postion);
		// Toggles between no and ok and keeps selectedItems in step, so the delete click sees
		// exactly the ticked IDs.
		if ("no".equals(infoMap.get("checked"))) {
			infoMap.put("checked", "ok");
			checkboxView.setBackgroundResource(R.drawable.skyblue_platform_checked);
			if (!selectedItems.containsKey(infoMap.get("ID"))) {
			}
			selectedItems.put(infoMap.get("ID"), infoMap.get("ID"));
		}else if ("ok".equals(infoMap.get("checked"))) {
			checkboxView.setBackgroundResource(R.drawable.skyblue_platform_checked_disabled);
			infoMap.put("checked", "no");
			if (selectedItems.containsKey(infoMap.get("ID"))) {
				selectedItems.remove(infoMap.get("ID"));
			}
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This tag must match the one passed to every volleyPost call here, or those requests
		// outlive the screen.
		BasicApplication.getRequestInstance().cancelAll("PingjiaActivity_stu");
	}
}

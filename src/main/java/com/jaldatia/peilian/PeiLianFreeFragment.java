/*
 * Fragment that loads and lists one coach's booking records for a single day. onCreate inflates
 * the item layout once and binds the list to an adapter over freeRecords. Each onCreateView
 * detaches that same view from any old parent, reads the arguments and posts a request. The reply
 * reaches PeiLianFreeHandler as what 70001, which calls parseFreeList to refill freeRecords and
 * toggle the no-data label. Arguments must be set before the view is created.
 */
package com.jaldatia.peilian;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.adapter.FreeDrivingRecordAdapter;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由预约
 * 
 */
public class PeiLianFreeFragment extends Fragment {
	private View freeItemView;
	private ListView freeListView;
	private FreeDrivingRecordAdapter freeAdapter;
	private List<YuCheRecordModel> freeRecords;
	TextView noDataView;
	private ProgressDialog progressDialog;
	ProcessDialogUtil dialogUtil;
	private int selectedIndex = -1;
	private LinearLayout freeYuyueLayout;
	private String coachId = "";
	private String coachName = "";
	private String extraText = "";
	private View placeholderView;
	private String orgId = "";
	private String date = "";
	private TextView hintView;
	Context appContext;
	private HttpClientUtils httpClient;
	private static final String serviceUrl = "http://service.example:9002/app/YuYueService/";
	/**
	 * Built with the fragment and holding it; the no-argument Handler constructor binds it to the
	 * Looper of the constructing thread, and every request's reply is delivered here.
	 */
	private Handler responseHandler = new PeiLianFreeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once per fragment instance with the pager as layout parent but not attached, so
		// this one view is kept and returned on every onCreateView.
		freeItemView = getActivity().getLayoutInflater().inflate(
				R.layout.freefragment_item,
				(ViewGroup) getActivity().findViewById(R.id.pager), false);
		// 获得上下文环境
		appContext = getActivity().getApplicationContext();
		// 获得 HTTPUtils 的对象
		httpClient = HttpClientUtils.getHttpUtils();
		dialogUtil = new ProcessDialogUtil(getActivity());
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) freeItemView.getParent();
		Log.v("FreeFragment", "FreeFragment-->onCreateView()");
		// Empties the old parent so the reused view can be added to a new container without the
		// already-has-a-parent error.
		if (parent != null) {
			// 移除所有
			parent.removeAllViewsInLayout();
			Log.v("FreeFragment", "FreeFragment-->onCreateView()进行移除");
		}
		// Arguments are read and a request sent on each view creation, so recreating the view
		// reloads its data.
		loadArguments();
		return freeItemView;
	}
	
	private void loadArguments() {
		// orgId is read here, while requestFreeList takes OrgID from AppState.coach.
		orgId = getArguments().getString("orgId");
		// 日期
		date = getArguments().getString("time");
		coachName = getArguments().getString("jiaoLianName");
		coachId = getArguments().getString("jiaoLianId");
		requestFreeList();
	}

	// 初始化界面
	private void initViews() {
		// 没有数据标记
		noDataView = (TextView) freeItemView.findViewById(R.id.no_date);
		freeYuyueLayout = (LinearLayout) freeItemView.findViewById(R.id.freeyy);
		freeListView = (ListView) freeItemView.findViewById(R.id.free_list);
		freeRecords = new ArrayList<YuCheRecordModel>();
		freeAdapter = new FreeDrivingRecordAdapter(appContext, freeRecords);
		freeListView.setAdapter(freeAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("FreeFragment", "FreeFragment-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("FreeFragment", "FreeFragment-->onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("FreeFragment", "FreeFragment-->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("FreeFragment", "FreeFragment-->onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("FreeFragment", "FreeFragment-->onStop()");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds the query for the whole chosen day: with time D it sends "D 00:00" and "D 23:59" as
	 * the search window, an empty YuyueName and type "2", wraps the map with JsonUtils.jsonToStr
	 * and posts it with what 70001.
	 */
	private void requestFreeList() {
		// 显示对话框
		dialogUtil.showDialog("加载数据中...");
		Map<String, String> paramsMap = new HashMap<String, String>();
		// 教练所属 驾校 的id
		paramsMap.put("OrgID", AppState.coach.getOrdId());
		// 教练的id
		paramsMap.put("jiaolianID", coachId);
		paramsMap.put("searchesdt", date + " 00:00");
		paramsMap.put("searcheedt", date + " 23:59");
		paramsMap.put("YuyueName", "");
		paramsMap.put("type", "2");
		String params = JsonUtils.jsonToStr(2, "7", paramsMap);
		httpClient.volleyPost(serviceUrl, params, 70001, responseHandler,
				"PeiLianFreeFragment");
	}

	/**
	 * Replaces freeRecords with the yuyueInfo array of the reply; a missing key makes getJSONArray
	 * or getString throw JSONException to the caller before the adapter is notified.
	 */
	final void parseFreeList(String response) throws JSONException {
		JSONObject root = new JSONObject(response);
		JSONArray array = root.getJSONArray("yuyueInfo");
		freeRecords.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			YuCheRecordModel model = new YuCheRecordModel();
			// Only the first record is flagged as parent: for three rows only index 0 gets
			// setParent(true).
			if (i == 0) {
				model.setParent(true);
			}
			model.setType(object.getString("type"));
			model.setOrgId(object.getString("OrgID"));
			model.setJiaoLianId(object.getString("JiaoLianID"));
			model.setJiaoLianName(object.getString("JiaoLianName"));
			model.setJiaoLianMobile(object.getString("JiaoLianMobile"));
			model.setCarNo(object.getString("CarNo"));
			model.setYuyueDT(StringUtils.getDateStr(object.getString("YuyueDT")));
			String edt = "";
			// Empty EDT and SDT stay empty strings; non-empty ones go through
			// StringUtils.getYuCarTime.
			if(!"".equals(object.getString("EDT")) && object.getString("EDT") != null){
				edt = StringUtils.getYuCarTime(object.getString("EDT"));
			}
			String sdt = "";
			if(!"".equals(object.getString("SDT")) && object.getString("SDT") != null){
				sdt = StringUtils.getYuCarTime(object.getString("SDT"));
			}
			model.setEdt(edt);
			model.setSdt(sdt);
			model.setOpdt(object.getString("OpDT"));
			model.setSysRegId(object.getString("SysRegID"));
			model.setYuyueName(object.getString("YuyueName"));
			model.setYuyueMobile(object.getString("YuyueMobile"));
			model.setIfTongyi(object.getString("IFTongyi"));
			model.setIfto(object.getString("IFTo"));
			model.setRemark(object.getString("Remark"));
			model.setIfTongyiName(object.getString("IFTongyiName"));
			model.setTypeName(object.getString("Typename"));
			freeRecords.add(model);
		}
		if(freeRecords.size() == 0){
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
		freeAdapter.notifyDataSetChanged();
	}
}

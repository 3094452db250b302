/*
 * Lists the evaluations of one coach for one day inside a pager. The root view is inflated once in
 * onCreate and returned again by every onCreateView, which detaches it from any old parent. Each
 * onCreateView reads the arguments and sends a request whose reply goes to PingJiaFragmentHandler.
 * parsePingJiaList, given the reply text, refills the same list the adapter was built on and
 * notifies the adapter.
 */
package com.jaldatia;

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

import com.jaldatia.adapter.PingJiaListAdapter;
import com.jaldatia.model.PingJiaModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppState;

public class PingJiaFragment extends Fragment {

	private static final String SERVICE_URL = "http://api.drivingschool.example:9002/app/PingJiaService/";
	private LinearLayout pjLayout;
	private ListView pjList;
	private List<PingJiaModel> pingJiaList;
	private PingJiaListAdapter adapter;
	Context context;
	private int selectedIndex = -1;
	private String orgId = "", date = "";
	private ProgressDialog loadingDialog;
	private String jiaoLianId = "";
	private HttpClientUtils httpClient;
	private String jiaoLianName = "";
	private String pendingTag = "";
	/**
	 * Built once in onCreate so view lookups and the adapter survive onCreateView being called
	 * again.
	 */
	private View rootView;
	private View contentView;
	TextView noDataView;
	private Handler handler = new PingJiaFragmentHandler(this);
	ProcessDialogUtil dialogUtil;
	private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pager is given only for layout parameters; the final false keeps the view
		// unattached.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_pingjia_fragment, 
				(ViewGroup)getActivity().findViewById(R.id.pager), false);
		context = getActivity().getApplicationContext();
		httpClient = HttpClientUtils.getHttpUtils();
		dialogUtil = new ProcessDialogUtil(getActivity());
		initViews();
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		Log.v("lifecycle", "PingJiaFragment-->onCreateView()");
        if (parent != null) {  
            // A view can have only one parent, so reusing rootView requires detaching it. This
            // removes every child of the old parent, not just rootView.
            parent.removeAllViewsInLayout();
            Log.v("lifecycle", "PingJiaFragment-->onCreateView()进行移除");
        }  
		// Runs on every onCreateView, so each view recreation sends a new request.
		loadArguments();
		return  rootView;
	}
	
	private void loadArguments(){
		// getArguments() must be set, with keys orgId, time, jiaoLianName and jiaoLianId; orgId
		// and jiaoLianName are stored but not sent.
		orgId = getArguments().getString("orgId");
		date =  getArguments().getString("time");
		jiaoLianName = getArguments().getString("jiaoLianName");
		jiaoLianId = getArguments().getString("jiaoLianId");
		requestPingJiaList();
	}
	
	private void initViews(){	
		noDataView = (TextView)rootView.findViewById(R.id.no_date);
		pjLayout = (LinearLayout)rootView.findViewById(R.id.pj);
		pjList = (ListView)rootView.findViewById(R.id.pj_list);
		pingJiaList = new ArrayList<PingJiaModel>();

		adapter = new PingJiaListAdapter(context, pingJiaList);
		pjList.setAdapter(adapter);						
	}
	
	/**
	 * 获取教练评价
	 */
	private void requestPingJiaList(){
		dialogUtil.showDialog("加载数据中...");
		Map<String, String> map = new HashMap<String,String>();
		// The org id comes from AppState.coach, which must be non-null here.
		map.put("OrgID", AppState.coach.getOrdId());
		map.put("jiaolianID", jiaoLianId);
		// The window covers the whole day: date "D" gives "D 00:00" through "D 23:59".
		map.put("searchesdt", date + " 00:00");
		map.put("searcheedt", date + " 23:59");
		String requestMsg = JsonUtils.jsonToStr(2, "6", map);
		httpClient.volleyPost(SERVICE_URL, requestMsg, 60001, handler,"PingJiaFragment");		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("lifecycle", "PingJiaFragment-->onDestroy()");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.v("lifecycle", "PingJiaFragment-->onPause()");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.v("lifecycle", "PingJiaFragment-->onResume()");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.v("lifecycle", "PingJiaFragment-->onStart()");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.v("lifecycle", "PingJiaFragment-->onStop()");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	/**
	 * 解析评价列表
	 * @param jString
	 * @throws JSONException
	 */
	final void parsePingJiaList(String jString) throws JSONException{
		JSONObject root = new JSONObject(jString);
		JSONArray pingList = root.getJSONArray("pingjiaInfo");
		PingJiaModel mPingJiaModel = null;
		JSONObject pingJiaInfo = null;
		// The list is cleared before parsing. If getString or getJSONArray throws on a missing
		// key, the exception propagates, the list is left partly filled and the adapter is not
		// notified.
		pingJiaList.clear();
		for(int i = 0; i <pingList.length(); i ++){
			pingJiaInfo = pingList.getJSONObject(i);
			mPingJiaModel = new PingJiaModel();
			mPingJiaModel.setPingJiaDT(pingJiaInfo.getString("PingjiaDT"));
			mPingJiaModel.setRemak(pingJiaInfo.getString("Remark"));
			mPingJiaModel.setJiaoLianName(pingJiaInfo.getString("JiaoLianName"));
			mPingJiaModel.setPingJiaName(pingJiaInfo.getString("PingjiaName"));
			mPingJiaModel.setCarNum(pingJiaInfo.getString("CarNo"));
			// Only the first evaluation is flagged as parent.
			if(i == 0){
				mPingJiaModel.setParent(true);
			}
			// 获取评价明细
			JSONArray pingjiaDetail = pingJiaInfo.getJSONArray("pingjiaDetail");
			JSONObject pingDetail = null;
			for(int j = 0; j < pingjiaDetail.length(); j ++){
				pingDetail = pingjiaDetail.getJSONObject(j);
				// PJGradeID "1" carries the star grade. For "2", the flag is true only when value
				// is "1". Any other id is ignored.
				if("1".equals(pingDetail.getString("PJGradeID"))){ // 星级评价
					mPingJiaModel.setGradeValue(pingDetail.getString("value"));
				}else if("2".equals(pingDetail.getString("PJGradeID"))){
					String value = pingDetail.getString("value");
					if("1".equals(value)){
						mPingJiaModel.setEat(true);
					}else{
						mPingJiaModel.setEat(false);
					}
				}
			}
			pingJiaList.add(mPingJiaModel);
		}
		adapter.notifyDataSetChanged();
	}

}

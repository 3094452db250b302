/*
 * Loads one coach's bookings of type 1 for a single day and lists them. onCreate inflates the
 * layout once and binds the list to an adapter over the records list. Each onCreateView takes that
 * view out of any old parent, reads the arguments, then calls loadRecords, which posts the query
 * with request code 70001 and the tag GeneralFragment to responseHandler, which is built with this
 * fragment. parseRecords turns the JSON reply into models in the same list and refreshes the view,
 * showing a no-data text when the list is empty.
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

import app.state.AppState;
import com.jaldatia.adapter.GeneralDrivingRecordAdapter;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通预约
 * */
public class GeneralFragment extends Fragment {

	/**
	 * Inflated once in onCreate and returned from every onCreateView, so rebuilding the view keeps
	 * the same list and adapter.
	 */
	private View fragmentView;
	private View contentView;
	private int selectedIndex = -1;
	
	private String coachId = "";
	private String coachName = "";
	private String statusText = "";
	private String orgId = "";
	private String date = "";
	
	private LinearLayout listLayout;
	private ListView listView;
	
	/** 为空时的显示的文本*/
    TextView noDataView;
    
	private List<YuCheRecordModel> records;
	private GeneralDrivingRecordAdapter adapter;
	private TextView titleView;
	
    Context context;
    
    private ProgressDialog loadingDialog;
    /**服务器地址 */
    private final static String SERVICE_URL = "http://www.drivingschool.example:9002/app/YuYueService/";
    
	private Handler responseHandler = new GeneralFragmentHandler(this);

	private HttpClientUtils httpClient;
	
	ProcessDialogUtil dialogUtil;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The pager is given as root only so the layout params can be resolved; attachToRoot is
		// false, so onCreateView hands the view back instead.
		fragmentView = getActivity().getLayoutInflater().inflate(
				R.layout.general_fragment_item,
				(ViewGroup) getActivity().findViewById(R.id.pager), false);
		// Set before initViews because the adapter is built with this application context.
		context = getActivity().getApplicationContext();
		httpClient = HttpClientUtils.getHttpUtils();
		dialogUtil = new ProcessDialogUtil(getActivity());
		
		/**初始化view*/
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("FragmentLog", "GeneralFragment-->onCreateView()");
		ViewGroup p = (ViewGroup) fragmentView.getParent();
		// Only this view is removed from its old parent, leaving its siblings in place; a view
		// that still has a parent cannot be added to a new container.
		if (p != null) {
			p.removeView(fragmentView);
			Log.v("FragmentLog", "GeneralFragment-->移除已存在的View");
		}
		// Arguments must be read before loadRecords because the request uses coachId and date;
		// both steps run on every onCreateView, so each rebuild sends a new request.
		readArguments();
		loadRecords();
		return fragmentView;
	}
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Log.v("FragmentLog", "GeneralFragment-->onDestroy()");
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	Log.v("FragmentLog", "GeneralFragment-->onPause()");
    }

    @Override
    public void onResume() {
    	super.onResume();
    	Log.v("FragmentLog", "GeneralFragment-->onResume()");
    }

    @Override
    public void onStart() {
    	super.onStart();
    	Log.v("FragmentLog", "GeneralFragment-->onStart()");
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	Log.v("FragmentLog", "GeneralFragment-->onStop()");
    }
	
	
	/** * 读取传入的参数*/
	private void readArguments() {
		Bundle args = this.getArguments();
		// getArguments returns null when none were set, so this fragment must be created with a
		// Bundle; any key that is absent leaves its field null.
		this.orgId = args.getString("orgId");
		this.date = args.getString("time");
		this.coachName = args.getString("jiaoLianName");
		this.coachId = args.getString("jiaoLianId");
	}
	
	private void initViews() {
		listLayout = (LinearLayout) fragmentView
				.findViewById(R.id.ptyy);

		listView = (ListView) fragmentView.findViewById(R.id.ptyy_list);

		// 为空时的显示的文本
		noDataView = (TextView) fragmentView.findViewById(R.id.no_date);
		records = new ArrayList<YuCheRecordModel>();
		// The adapter holds this same list object, so parseRecords clears and refills it in place
		// rather than replacing it.
		adapter = new GeneralDrivingRecordAdapter(context, records);
		listView.setAdapter(adapter);
	}

	private void loadRecords() {
		// Shown first so progress is visible while the request is outstanding.
		dialogUtil.showDialog("加载数据中...");
		Map<String, String> map = new HashMap();
		// OrgID is taken from AppState.coach, not from the orgId argument.
		map.put("OrgID", AppState.coach.getOrdId());
		map.put("jiaolianID", coachId);
		// The date is widened to the full day: a value d becomes the range d 00:00 to d 23:59.
		map.put("searchesdt", date + " 00:00");
		map.put("searcheedt",  date + " 23:59");
		map.put("YuyueName", "");
		// Type 1 picks the bookings shown here; FreeFragment sends the same query with type 2.
		map.put("type", "1");
		// JsonUtils builds the body from the map with 2 and "7"; volleyPost sends it with request
		// code 70001.
		String requestString = JsonUtils.jsonToStr(2, "7", map);
		httpClient.volleyPost(SERVICE_URL, requestString, 70001, responseHandler,
				"GeneralFragment");
		
	}
	  /** 解析请求到的数据到bean中去*/
    final void parseRecords(String  result) throws JSONException{
		String responseData = result;
		JSONObject jsonObjs = new JSONObject(responseData);
		// Throws JSONException when yuyueInfo is missing or not an array, and does so before the
		// clear, so the earlier rows remain.
		JSONArray jsonArray = jsonObjs.getJSONArray("yuyueInfo");

		records.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);

			YuCheRecordModel model = new YuCheRecordModel();
			// Only index 0 is marked as parent, so in a reply with five entries just the first is
			// flagged.
			if(i==0){
				model.setParent(true);
			}
			model.setType(jsonObj.getString("type"));
			model.setOrgId(jsonObj.getString("OrgID"));
			
			model.setJiaoLianId(jsonObj.getString("JiaoLianID"));
			
			model.setJiaoLianName(jsonObj.getString("JiaoLianName"));
			
			// 手机
			model.setJiaoLianMobile(jsonObj.getString("JiaoLianMobile"));
			
			model.setCarNo(jsonObj.getString("CarNo"));
			
			model.setYuyueDT(StringUtils.getDateStr(jsonObj.getString("YuyueDT")));

			// An empty EDT gives an empty end time, and any other value goes through getYuCarTime;
			// SDT below is handled the same way, and a missing key makes getString throw.
			model.setEdt(!"".equals(jsonObj.getString("EDT"))
					&& jsonObj.getString("EDT") != null ? StringUtils
					.getYuCarTime(jsonObj.getString("EDT")) : "");
			model.setSdt(!"".equals(jsonObj.getString("SDT"))
					&& jsonObj.getString("SDT") != null ? StringUtils
					.getYuCarTime(jsonObj.getString("SDT")) : "");

			model.setOpdt(jsonObj.getString("OpDT"));
			model.setSysRegId(jsonObj.getString("SysRegID"));
			model.setYuyueName(jsonObj.getString("YuyueName"));
			model.setYuyueMobile(jsonObj.getString("YuyueMobile"));
			model.setIfTongyi(jsonObj.getString("IFTongyi"));
			model.setIfto(jsonObj.getString("IFTo"));
			model.setRemark(jsonObj.getString("Remark"));

			model.setIfTongyiName(jsonObj.getString("IFTongyiName"));

			model.setTypeName(jsonObj.getString("Typename"));
			records.add(model);

		}
		// The no-data text is visible exactly when the reply held zero entries.
		if (records.size() == 0)
			noDataView.setVisibility(View.VISIBLE);
		else
			noDataView.setVisibility(View.GONE);

		// Signals the adapter that the shared list changed, so the rows are redrawn.
		adapter.notifyDataSetChanged();
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

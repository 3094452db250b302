/*
 * Lets a coach review one day's ordinary car-booking requests in three lists (pending, agreed,
 * rejected) and approve or reject the ones ticked. onCreateView reads the day from the arguments,
 * wires the views and requests the pending list. Each list request posts JSON to SERVICE_URL with
 * its own request code, and handleResponse uses that code to choose which list to refill. Ticks
 * from all three lists go into one shared checkedRecords map keyed by record id. parseRecords
 * empties that map on every list load, so switching tabs or reloading drops any selection.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;

import com.jaldatia.adapter.YuCheRecordAdapter;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通约车记录fragment
 * 
 */
public class CoachGeneralYuyucheFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Each ListView is bound in bindViews to the adapter wrapping the matching list below.
	 */
	private ListView agreedListView, rejectedListView, pendingListView;
	private HttpClientUtils httpUtils;
	YuCheRecordAdapter agreedAdapter, unagreedAdapter, pendingAdapter;
	private LinearLayout agreedLayout, rejectedLayout, pendingLayout;
	RadioButton pendingTab, agreedTab, rejectedTab;
	CheckBox checkAllPending, checkAllAgreed, checkAllRejected;
	Context context;
	/**
	 * checkedRecords holds the current ticks by record id, shared by all three tabs.
	 * selectedRecords collects every id that getCheckedIds has seen, and nothing in this class
	 * removes entries from it.
	 */
	Map<String, YuCheRecordModel> checkedRecords, selectedRecords;
	/**
	 * Built once in bindViews and handed to the adapters, so parseRecords must clear and refill
	 * these same instances rather than replace them.
	 */
	List<YuCheRecordModel> agreedRecords, unagreedRecords, pendingRecords;
	private Button rejectAgreedButton, approveRejectedButton, confirmAgreeButton;
	Button rejectPendingButton;
	/**
	 * Created when the field is initialised, so it exists before any request is posted; it is the
	 * callback handed to every volleyPost call.
	 */
	private Handler responseHandler = new CoachGeneralResponseHandler(this);
	TextView checkAllPendingText, checkAllAgreedText, checkAllRejectedText;
	ProcessDialogUtil processDialog;
	/**
	 * The selection captured by a button click, read by reloadCurrentTab: "0" is pending, "1"
	 * agreed, "2" rejected.
	 */
	String pendingType = "0";
	private ProgressDialog progressDialog;
	private RadioGroup operationGroup;
	/**
	 * The day string from the "time" argument, used as the prefix of every search range and of the
	 * sdt and edt sent on approval.
	 */
	private String date = "";
	private View rootView;
	private String currentTab = "0";
	boolean isLoading = false;
	private static final String SERVICE_URL = "http://service.example:9002/app/YuYueService/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// bindViews reads rootView, so the inflate has to come first.
		rootView = inflater.inflate(R.layout.coach_general_fragment, null);
		// The application context only feeds the adapters, the toasts and the colour lookups.
		context = getActivity().getApplicationContext();
		httpUtils = HttpClientUtils.getHttpUtils();
		processDialog = new ProcessDialogUtil(getActivity());
		Bundle bundle = getArguments();
		// This requires an arguments bundle; if none was set, getString is called on null and
		// onCreateView throws.
		date = bundle.getString("time");
		// Views, lists and adapters must exist before the first request, because its response is
		// parsed into pendingRecords and pendingAdapter.
		bindViews();
		loadInitialData();
		return rootView;
	}

	private void loadInitialData() {
		requestPendingList();
	}

	private void selectAgreedTab() {
		agreedTab.setChecked(true);
		agreedLayout.setVisibility(View.VISIBLE);
		pendingLayout.setVisibility(View.GONE);
		rejectedLayout.setVisibility(View.GONE);
		agreedTab.setTextColor(context.getResources()
				.getColor(R.color.white));
		pendingTab.setTextColor(context.getResources()
				.getColor(R.color.black));
		rejectedTab.setTextColor(context.getResources()
				.getColor(R.color.black));
		requestAgreedList();
	}

	private void selectRejectedTab() {
		rejectedTab.setChecked(true);
		rejectedLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		pendingLayout.setVisibility(View.GONE);
		rejectedTab.setTextColor(context.getResources()
				.getColor(R.color.white));
		pendingTab.setTextColor(context.getResources()
				.getColor(R.color.black));
		agreedTab.setTextColor(context.getResources()
				.getColor(R.color.black));
		requestRejectedList();
	}

	/**
	 * init UI 方法
	 */
	private void bindViews() {
		confirmAgreeButton = (Button) rootView.findViewById(R.id.confrim_agree);
		confirmAgreeButton.setOnClickListener(this);
		// Both maps are created here rather than at declaration, so toggleRecordChecked, checkAll
		// and getCheckedIds rely on bindViews having run.
		checkedRecords = new HashMap<String, YuCheRecordModel>();
		selectedRecords = new HashMap<String, YuCheRecordModel>();
		agreedListView = (ListView) rootView.findViewById(R.id.aggree_yueche);
		pendingListView = (ListView) rootView.findViewById(R.id.daichuli);
		rejectedListView = (ListView) rootView
				.findViewById(R.id.unaggree_yueche);

		agreedRecords = new ArrayList<YuCheRecordModel>();
		unagreedRecords = new ArrayList<YuCheRecordModel>();
		pendingRecords = new ArrayList<YuCheRecordModel>();

		agreedAdapter = new YuCheRecordAdapter(context, agreedRecords);
		unagreedAdapter = new YuCheRecordAdapter(context, unagreedRecords);
		pendingAdapter = new YuCheRecordAdapter(context, pendingRecords);

		agreedListView.setAdapter(agreedAdapter);
		pendingListView.setAdapter(pendingAdapter);
		rejectedListView.setAdapter(unagreedAdapter);

		// The "2" suffix on these ids belongs to the pending tab, no suffix to the agreed tab, and
		// "1" to the rejected tab, matching the onClick cases.
		checkAllPendingText = (TextView) rootView
				.findViewById(R.id.checked_desc2);
		checkAllPending = (CheckBox) rootView.findViewById(R.id.checked_all2);
		rejectPendingButton = (Button) rootView.findViewById(R.id.confirm2);
		checkAllPending.setOnClickListener(this);
		rejectPendingButton.setOnClickListener(this);

		rejectAgreedButton = (Button) rootView.findViewById(R.id.confirm);
		rejectAgreedButton.setOnClickListener(this);
		approveRejectedButton = (Button) rootView.findViewById(R.id.confirm1);
		approveRejectedButton.setOnClickListener(this);
		checkAllAgreedText = (TextView) rootView.findViewById(R.id.checked_desc);
		checkAllAgreed = (CheckBox) rootView.findViewById(R.id.checked_all);
		checkAllRejectedText = (TextView) rootView
				.findViewById(R.id.checked_desc1);
		checkAllRejected = (CheckBox) rootView.findViewById(R.id.checked_all1);
		checkAllAgreed.setOnClickListener(this);
		checkAllRejected.setOnClickListener(this);

		operationGroup = (RadioGroup) rootView.findViewById(R.id.select_opration);
		pendingTab = (RadioButton) rootView.findViewById(R.id.select1);
		agreedTab = (RadioButton) rootView.findViewById(R.id.select2);
		rejectedTab = (RadioButton) rootView.findViewById(R.id.select3);
		agreedLayout = (LinearLayout) rootView.findViewById(R.id.agree_l1);
		agreedListView = (ListView) rootView.findViewById(R.id.aggree_yueche);
		rejectedLayout = (LinearLayout) rootView.findViewById(R.id.unagree_l1);
		rejectedListView = (ListView) rootView.findViewById(R.id.unaggree_yueche);
		pendingLayout = (LinearLayout) rootView.findViewById(R.id.daichuli_l1);
		pendingListView = (ListView) rootView.findViewById(R.id.daichuli);
		// The tab switch and the three row-click listeners get this fragment so they can call back
		// into its package-level methods.
		operationGroup.setOnCheckedChangeListener(new CoachGeneralCheckedListener(this));
		bindItemListeners();
	}

	private void bindItemListeners() {
		pendingListView.setOnItemClickListener(new CoachGeneralFirstItemClickListener(this));
		agreedListView.setOnItemClickListener(new CoachGeneralSecondItemClickListener(this));
		rejectedListView.setOnItemClickListener(new CoachGeneralThirdItemClickListener(this));
	}

	/**
	 * Flips one row's tick, then syncs that tab's select-all box. index picks the tab (0 pending,
	 * 1 agreed, 2 rejected), and models is the list that tick counts are compared against.
	 */
	final void toggleRecordChecked(YuCheRecordModel model, View convertView,
			List<YuCheRecordModel> models, int index) {
		// When model is null the tick is left alone, but the select-all box is still recomputed
		// below.
		if(model != null){
			// The row's button image shows the state: select_down when ticked, select_up when not.
			// The model flag and the map entry are changed together so they stay in step.
			Button isCheckedBtn = (Button) convertView.findViewById(R.id.ischecked1);
			if (model.isChecked()) {
				isCheckedBtn.setBackgroundResource(R.drawable.select_up);
				model.setChecked(false);
				if (checkedRecords.containsKey(model.getId())) {
					checkedRecords.remove(model.getId());
				}
			} else {
				isCheckedBtn.setBackgroundResource(R.drawable.select_down);
				model.setChecked(true);
				if (!checkedRecords.containsKey(model.getId())) {
					checkedRecords.put(model.getId(), model);
				}
			}
		}

		// The map holds ticks for a single tab at a time, so equal sizes mean every row is ticked.
		// For example, 3 rows and 3 ticks check the box, and 2 of 3 uncheck it.
		switch (index) {
		case 0:
			if (checkedRecords.size() == models.size()) {
				setCheckAllState(checkAllPending, checkAllPendingText, true);
			}else{
				setCheckAllState(checkAllPending, checkAllPendingText, false);
			}
			break;
		case 1:
			if (checkedRecords.size() == models.size()) {
				setCheckAllState(checkAllAgreed, checkAllAgreedText, true);
			}else{
				setCheckAllState(checkAllAgreed, checkAllAgreedText, false);
			}
			break;
		case 2:
			if (checkedRecords.size() == models.size()) {
				setCheckAllState(checkAllRejected, checkAllRejectedText, true);
			}else{
				setCheckAllState(checkAllRejected, checkAllRejectedText, false);
			}
			break;
		}
	}

	/**
	 * Puts the select-all box and its label in the same state: checked shows "反选", unchecked shows
	 * "全选".
	 */
	void setCheckAllState(CheckBox checkBox, TextView text, boolean flag) {
			if(flag){
				checkBox.setChecked(true);
				text.setText("反选");
			}else{
				checkBox.setChecked(false);
				text.setText("全选");
			}
	}

	// 拒绝审核
	private void rejectChecked() {
		processDialog.showDialog("亲,正在审核拒绝普通约车申请,请稍候..");
		Map<String, String> contentMap = new HashMap<String, String>();
		// ids is the comma-joined list of ticked record ids. Building it also copies those records
		// into selectedRecords.
		contentMap.put("jiaolianID", AppState.coach.getJiaoLianId());
		contentMap.put("iftongyi", "0");
		contentMap.put("ids", getCheckedIds());
		contentMap.put("type", "1");
		// The whole request is sent in one call under code 50001, which handleResponse does not
		// parse.
		String jsonString = JsonUtils.jsonToStr(2, "12", contentMap);
		httpUtils.volleyPost(SERVICE_URL, jsonString, 50001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	// 审核同意
	private void approveChecked() {
		processDialog.showDialog("亲,正在审核同意普通约车申请,请稍候..");
		List<Map<String, String>> requestList = new ArrayList<Map<String, String>>();
		getCheckedRecords();
		// Sends one entry per ticked record, each carrying its own id, coach id and time window.
		for (String key : checkedRecords.keySet()) {
			Map<String, String> map = new HashMap<String, String>();
			YuCheRecordModel model = checkedRecords.get(key);
			map.put("type", "1");
			map.put("orgID", AppState.coach.getOrdId());
			map.put("id",  model.getId());
			// The time window is the fragment's day, two spaces, then the time part that
			// TimeUtils.getTime extracts from the record's start, and the same again for the end.
			map.put("sdt", date + "  " + TimeUtils.getTime(model.getSdt()));
			map.put("edt", date + "  " + TimeUtils.getTime(model.getEdt()));
			map.put("jiaoLianID", model.getJiaoLianId());
			map.put("iftongyi", "1");
			requestList.add(map);
		}
		String jsonString = JsonUtils.jsonStrs("5", requestList);
		httpUtils.volleyPost(SERVICE_URL, jsonString, 60001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	/**
	 * Fetches the day's pending requests; the empty iftongyi is what tells this query apart from
	 * the agreed ("1") and rejected ("0") lists.
	 */
	private void requestPendingList() {
		processDialog.showDialog("亲,正在获取未处理的普通约车申请,请稍候..");
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("OrgID", AppState.coach.getOrdId());
		contentMap.put("jiaolianID", AppState.coach.getJiaoLianId());
		contentMap.put("iftongyi", "");
		// The window spans the whole day, from date + " 00:00" to date + " 23:59".
		contentMap.put("searchesdt", date + " 00:00");
		contentMap.put("searcheedt", date + " 23:59");
		contentMap.put("YuyueName", "");
		contentMap.put("type", "1");
		String jsonString = JsonUtils.jsonToStr(2, "7", contentMap);
		// Code 10001 sends the reply to pendingRecords through handleResponse.
		httpUtils.volleyPost(SERVICE_URL, jsonString, 10001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	/**
	 * Same query as the pending list but with iftongyi "1", and the reply comes back under code
	 * 20001.
	 */
	private void requestAgreedList() {
		processDialog.showDialog("亲,正在获取审核通过的普通约车申请,请稍候..");
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("OrgID", AppState.coach.getOrdId());
		contentMap.put("jiaolianID", AppState.coach.getJiaoLianId());
		contentMap.put("iftongyi", "1");
		contentMap.put("searchesdt", date + " 00:00");
		contentMap.put("searcheedt", date + " 23:59");
		contentMap.put("YuyueName", "");
		contentMap.put("type", "1");
		String jsonString = JsonUtils.jsonToStr(2, "7", contentMap);
		httpUtils.volleyPost(SERVICE_URL, jsonString, 20001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	/**
	 * Same query with iftongyi "0", and the reply comes back under code 30001.
	 */
	private void requestRejectedList() {
		processDialog
				.showDialog("亲,正在获取审核拒绝的普通约车申请,请稍候..");
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("OrgID", AppState.coach.getOrdId());
		contentMap.put("jiaolianID", AppState.coach.getJiaoLianId());
		contentMap.put("iftongyi", "0");
		contentMap.put("searchesdt", date + " 00:00");
		contentMap.put("searcheedt", date + " 23:59");
		contentMap.put("YuyueName", "");
		contentMap.put("type", "1");
		String jsonString = JsonUtils.jsonToStr(2, "7", contentMap);
		httpUtils.volleyPost(SERVICE_URL, jsonString, 30001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	private void batchReject() {
		List<Map<String, String>> requestList = new ArrayList<Map<String, String>>();
		if (getCheckedRecords().size() == 0) {
			return;
		}
		Map<String, YuCheRecordModel> checkedRecords = getCheckedRecords();
		processDialog.showDialog("亲,正在批量审核拒绝普通约车申请,请稍候..");
		for (String key : checkedRecords.keySet()) {
			Map<String, String> map = new HashMap<String, String>();
			YuCheRecordModel model = checkedRecords.get(key);
			map.put("type", "2");
			map.put("orgID", AppState.coach.getOrdId());
			map.put("id",  "");
			map.put("sdt", date + "  " + TimeUtils.getTime(model.getSdt()));
			map.put("edt", date + "  " + TimeUtils.getTime(model.getEdt()));
			map.put("jiaoLianID", model.getJiaoLianId());
			map.put("iftongyi", "0");
			requestList.add(map);
		}
		String jsonString = JsonUtils.jsonStrs("5", requestList);
		httpUtils.volleyPost(SERVICE_URL, jsonString, 80001,
				responseHandler, "CoachGeneralYuyucheFragment");
	}

	/**
	 * Builds a new map from selectedRecords keyed by start time rather than id. When two records
	 * share a start time, only the first one the iteration reaches is kept. An empty selection
	 * gives an empty map.
	 */
	private Map<String, YuCheRecordModel> getCheckedRecords() {
		Map<String, YuCheRecordModel> checkedRecords = new HashMap<String, YuCheRecordModel>();
		if (selectedRecords.size() > 0) {
			for (String key : selectedRecords.keySet()) {
				YuCheRecordModel model = new YuCheRecordModel();
				model = selectedRecords.get(key);
				if (model != null) {
					if (!checkedRecords.containsKey(model.getSdt())) {
						checkedRecords.put(model.getSdt(), model);
					}
				}
			}
			return checkedRecords;
		} else {
			return checkedRecords;
		}
	}

	/**
	 * Requests the list named by currentTab again. A value other than "0", "1" or "2" does
	 * nothing.
	 */
	final void reloadCurrentTab() {
		if ("0".equals(currentTab)) {
			requestPendingList();
		} else if ("1".equals(currentTab)) {
			requestAgreedList();
		} else if ("2".equals(currentTab)) {
			requestRejectedList();
		}
	}

	/**
	 * Only the three list codes refill a list. Any other code, such as the approve or reject
	 * replies, leaves the lists untouched.
	 */
	void handleResponse(String response, int requestCode)
			throws JSONException {
		switch (requestCode) {
		case 10001:
			parseRecords(pendingRecords, pendingAdapter, response);
			break;
		case 20001:
			parseRecords(agreedRecords, agreedAdapter, response);
			break;
		case 30001:
			parseRecords(unagreedRecords, unagreedAdapter, response);
			break;
		}

	}

	/**
	 * Rebuilds one list from the reply's "yuyueInfo" array and then clears every tick. A missing
	 * key throws JSONException after the list was cleared, so the list is left partly filled and
	 * the adapter is not notified.
	 */
	private void parseRecords(List<YuCheRecordModel> records,
			YuCheRecordAdapter adapter, String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		JSONArray orgs = json.getJSONArray("yuyueInfo");
		records.clear();
		// Tick state is tied to the rows on screen, so any reload, whichever tab it is for,
		// discards the shared selection.
		checkedRecords.clear();
		for (int i = 0; i < orgs.length(); i++) {
			JSONObject object = orgs.getJSONObject(i);
			YuCheRecordModel model = new YuCheRecordModel();
			// Only the first row of each load is flagged as parent.
			if (i == 0) {
				model.setParent(true);
			}
			model.setId(object.getString("ID"));
			model.setType(object.getString("type"));
			model.setOrgId(object.getString("OrgID"));
			model.setJiaoLianId(object.getString("JiaoLianID"));
			model.setJiaoLianName(object.getString("JiaoLianName"));
			model.setJiaoLianMobile(object.getString("JiaoLianMobile"));
			model.setCarNo(object.getString("CarNo"));
			model.setYuyueDT(StringUtils.getDateStr(object.getString("YuyueDT")));
			// An empty EDT or SDT stays empty; otherwise StringUtils.getYuCarTime formats it.
			// approveChecked later passes these formatted values to TimeUtils.getTime.
			model.setEdt(("".equals(object.getString("EDT"))||null == object.getString("EDT"))?"":StringUtils.getYuCarTime(object.getString("EDT")));
			model.setSdt("".equals(object.getString("SDT"))
					|| null == object.getString("SDT")?"":StringUtils.getYuCarTime(object.getString("SDT")));
			model.setOpdt(object.getString("OpDT"));
			model.setSysRegId(object.getString("SysRegID"));
			model.setYuyueName(object.getString("YuyueName"));
			model.setYuyueMobile(object.getString("YuyueMobile"));
			model.setIfTongyi(object.getString("IFTongyi"));
			model.setIfto(object.getString("IFTo"));
			model.setRemark(object.getString("Remark"));
			model.setIfTongyiName(object.getString("IFTongyiName"));
			model.setTypeName(object.getString("Typename"));
			records.add(model);
		}
		// The adapter wraps this same list, so this call is enough to redraw it.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows only the pending layout, makes its tab text white and the others black, then reloads
	 * the pending list, which also clears every tick.
	 */
	final void showPendingTab() {
		pendingLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		rejectedLayout.setVisibility(View.GONE);
		pendingTab
				.setTextColor(context.getResources()
						.getColor(R.color.white));
		agreedTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		rejectedTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		requestPendingList();
	}

	/**
	 * Agreed-tab version of the same steps; its reload comes back under code 20001.
	 */
	final void showAgreedTab() {
		agreedLayout.setVisibility(View.VISIBLE);
		pendingLayout.setVisibility(View.GONE);
		rejectedLayout.setVisibility(View.GONE);
		agreedTab
				.setTextColor(context.getResources()
						.getColor(R.color.white));
		pendingTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		rejectedTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		requestAgreedList();
	}

	/**
	 * Rejected-tab version of the same steps; its reload comes back under code 30001.
	 */
	final void showRejectedTab() {
		rejectedLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		pendingLayout.setVisibility(View.GONE);
		rejectedTab
				.setTextColor(context.getResources()
						.getColor(R.color.white));
		pendingTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		agreedTab
				.setTextColor(context.getResources()
						.getColor(R.color.black));
		requestRejectedList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Approve on the pending tab. An empty id string means nothing is ticked, so a toast is
		// shown instead.
		case R.id.confrim_agree:
			if (!"".equals(getCheckedIds())) {
				currentTab = "0";
				approveChecked();
			} else {
				Toast.makeText(context, "亲，至少选择一项进行操作 ",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Reject on the agreed tab. currentTab is set before the empty check, so it changes even
		// when the toast is shown.
		case R.id.confirm:
			currentTab = "1";
			System.out.println(checkedRecords.size());
			if (!"".equals(getCheckedIds())) {
				rejectChecked();
			} else {
				Toast.makeText(context, "亲，至少选择一项进行操作 ",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// Approve on the rejected tab, again setting currentTab before the check.
		case R.id.confirm1:
			currentTab = "2";
			if (!"".equals(getCheckedIds())) {
				approveChecked();
			} else {
				Toast.makeText(context, "亲，至少选择一项进行操作 ",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Reject on the pending tab.
		case R.id.confirm2:
			if (!"".equals(getCheckedIds())) {
				currentTab = "0";
				rejectChecked();
			} else {
				Toast.makeText(context, "亲，至少选择一项进行操作 ",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// The CheckBox has already toggled when onClick fires, so isChecked is the new state. Now
		// checked means tick every row, which is checkAll with false; now unchecked means clear
		// them, which is checkAll with true.
		case R.id.checked_all:
			if (checkAllAgreed.isChecked()) {
				checkAll(1, false);
				checkAllAgreedText.setText("反选");
				System.out.println(checkedRecords.size());
			} else {
				checkAllAgreedText.setText("全选");
				checkAll(1, true);
			}
			break;
		case R.id.checked_all1:
			if (checkAllRejected.isChecked()) {
				checkAllRejectedText.setText("反选");
				checkAll(2, false);
			} else {
				checkAllRejectedText.setText("全选");
				checkAll(2, true);
			}
			break;
		case R.id.checked_all2:
			if (checkAllPending.isChecked()) {
				checkAllPendingText.setText("反选");
				checkAll(0, false);
			} else {
				checkAllPendingText.setText("全选");
				checkAll(0, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the ticked ids with commas and returns "" when nothing is ticked; callers use that ""
	 * to detect an empty selection. It also copies each ticked record into selectedRecords.
	 */
	private String getCheckedIds() {
		String strs = "";
		if (checkedRecords.size() > 0) {
			StringBuilder builder = new StringBuilder();
			if (checkedRecords.size() > 0) {
				for (String key : checkedRecords.keySet()) {
					builder.append(key + ",");
					selectedRecords.put(key, checkedRecords.get(key));
				}
			}
			// Each id is followed by a comma, so the last character is dropped. For example, ids a
			// and b build "a,b," and return "a,b".
			strs = builder.substring(0, builder.length() - 1);
		}
		return strs;
	}

	/**
	 * isChecked set to true clears every row in the chosen tab; false ticks every row and adds
	 * each one to checkedRecords by id. For example, 4 pending rows with checkAll(0, false) leave
	 * 4 entries in the map.
	 */
	void checkAll(int index, boolean isChecked) {
		// The map is emptied first, so ticks from another tab never mix into this tab's count.
		if (checkedRecords.size() > 0) {
			checkedRecords.clear();
		}
		switch (index) {
		case 0:
			if (pendingRecords.size() > 0) {
				for (YuCheRecordModel model : pendingRecords) {
					if (isChecked) {
						model.setChecked(false);
					} else {
						model.setChecked(true);
						checkedRecords.put(model.getId(), model);
					}
				}
			}
			// The adapter is refreshed even when the list is empty, so the row images follow the
			// new flags.
			pendingAdapter.notifyDataSetChanged();
			break;
		case 1:
			if (agreedRecords.size() > 0) {
				for (YuCheRecordModel model : agreedRecords) {
					if (isChecked) {
						model.setChecked(false);

					} else {
						model.setChecked(true);
						checkedRecords.put(model.getId(), model);
					}
				}
			}
			agreedAdapter.notifyDataSetChanged();
			break;
		case 2:
			if (unagreedRecords.size() > 0) {
				for (YuCheRecordModel model : unagreedRecords) {
					if (isChecked) {
						model.setChecked(false);

					} else {
						model.setChecked(true);
						checkedRecords.put(model.getId(), model);
					}
				}
			}
			unagreedAdapter.notifyDataSetChanged();
			break;
		}
	}

}

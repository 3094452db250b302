/*
 * A fragment that lists a coach's booking records for one day under three tabs: pending, agreed
 * and not agreed. Each tab has its own ListView, adapter and backing list. Showing a tab or
 * reloading posts a query for the day, tagged with a response code. handleResponse routes each
 * reply by that code into parseRecords, which refills the matching list. Row taps and the
 * select-all boxes fill the shared selectedMap, and the action buttons read it through
 * getSelectedIds to post an agree or disagree request, setting currentOperation so
 * reloadCurrentList knows which list to fetch again.
 */
package com.jaldatia.peilian;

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
import org.taptwo.android.widget.BaseHelper;

import app.state.AppState;

/**
 * Handles every button and select-all click itself through onClick; row clicks and tab changes go
 * to separate listener objects that are given this fragment.
 */
public class PeiLianCoachFreeYuyucheFragment extends Fragment implements
		View.OnClickListener {//教练就约车

	private View rootView;
	private Button confirmAgreeButton;
	// 代处理,待审核
	private RadioGroup tabRadioGroup;
	RadioButton pendingRadio;
	RadioButton agreedRadio;
	RadioButton unagreedRadio;

	private LinearLayout agreedLayout;
	private ListView agreedListView;
	private LinearLayout unagreedLayout;
	private ListView unagreedListView;
	private LinearLayout pendingLayout;
	private ListView pendingListView;

	/**
	 * Modal "loading" dialog shown before every list query and every agree or disagree post.
	 */
	ProcessDialogUtil processDialog;// 加载对话框

	List<YuCheRecordModel> agreedList;// 同意的列表
	List<YuCheRecordModel> unagreedList;// 不同意的列表
	List<YuCheRecordModel> pendingList;// 待处理

	/**
	 * Ids of the rows ticked right now, keyed by record id and shared by all three tabs.
	 * parseRecords and setListSelection both clear it, so a selection never survives a reload or a
	 * select-all change.
	 */
	Map<String, YuCheRecordModel> selectedMap;
	/**
	 * Grows each time getSelectedIds runs and is never cleared here, so it holds every record ever
	 * sent for agree or disagree while the fragment lives.
	 */
	Map<String, YuCheRecordModel> submittedMap;

	YuCheRecordAdapter agreedAdapter;
	YuCheRecordAdapter unagreedAdapter;
	YuCheRecordAdapter pendingAdapter;
	/**
	 * Application context, used for colour resources and toasts.
	 */
	Context context;
	private HttpClientUtils httpClient;

	/**
	 * Day being shown, read from the "time" argument; every query window and every agree time slot
	 * is built from it.
	 */
	private String date = "";// 时间
	private ProgressDialog progressDialog;
	/**
	 * Endpoint that every list query and every agree or disagree post in this class is sent to.
	 */
	private static final String yuyueServiceUrl = "http://www.coachbooking.example:9002/app/YuYueService/";
	String initialTab = "0";

	/**
	 * Set only in onClick, before a submit, and read only by reloadCurrentList.
	 */
	private String currentOperation = "0";// 当前的操作，决定刷新哪个列表：0 待处理，1 已同意，2 不同意

	boolean isLoaded = false;

	// 选择全中的选择
	CheckBox agreedCheckAll;
	TextView agreedCheckDesc;

	TextView unagreedCheckDesc;
	CheckBox unagreedCheckAll;
	private Button disagreeButton;
	private Button agreeButton;
	CheckBox pendingCheckAll;
	TextView pendingCheckDesc;
	Button pendingDisagreeButton;

	// 数据请求返回码
	private final static int GETLIST_2__RESPONSE_CODE = 10001;
	/**
	 * Tags passed to volleyPost. handleResponse reads only the three list codes: the 10001
	 * constant for pending, 20001 for agreed and 30001 for not agreed. The two post codes are not
	 * handled there.
	 */
	private final static int GETLIST1_RESPONSE_CODE = 20001;
	private final static int GETLIST2_RESPONSE_CODE = 30001;
	private final static int POST_AGREEE_RESPONSE_CODE = 60001;
	private final static int POST_DISAGREEE_RESPONSE_CODE = 50001;

	/**
	 * Passed to every volleyPost call as the target for replies, and built with this fragment.
	 */
	private Handler handler = new PeiLianCoachFreeYuyucheHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.coach_free_fragment, null);
		context = getActivity().getApplicationContext();
		httpClient = HttpClientUtils.getHttpUtils();
		processDialog = new ProcessDialogUtil(getActivity());

		// getArguments() must be non-null here, or this line throws. If the bundle has no "time"
		// key, date is null and the query strings carry the text "null".
		date = getArguments().getString("time");

		// Views, lists and adapters must exist before initData, because the first pending reply is
		// parsed into pendingList and pendingAdapter.
		initViews();
		initData();

		return rootView;
	}

	private void initData() {
		// 加载待处理的列表
		requestPendingList();
	}

	/**
	 * Unlike showAgreedView, this also ticks the agreed radio button, then highlights its label
	 * white, hides the other two panels and fetches the agreed list.
	 */
	private void showAgreedTab() {
		agreedRadio.setChecked(true);
		agreedLayout.setVisibility(View.VISIBLE);
		pendingLayout.setVisibility(View.GONE);
		unagreedLayout.setVisibility(View.GONE);
		agreedRadio.setTextColor(context.getResources().getColor(
				R.color.white));
		pendingRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		unagreedRadio.setTextColor(context.getResources().getColor(
				R.color.black));
		// 请求同意的列表
		requestAgreedList();
	}

	/**
	 * Same steps as showAgreedTab, for the not-agreed panel and its list.
	 */
	private void showUnagreedTab() {
		unagreedRadio.setChecked(true);
		unagreedLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		pendingLayout.setVisibility(View.GONE);
		unagreedRadio.setTextColor(context.getResources().getColor(
				R.color.white));
		pendingRadio.setTextColor(context.getResources().getColor(
				R.color.black));
		agreedRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		// 请求不同意的列表
		requestUnagreedList();
	}

	/**
	 * Creates the two selection maps, the three lists and their adapters, finds the buttons and
	 * select-all boxes and wires their clicks to onClick. It must run before any request is made.
	 */
	private void initViews() {
		// 确认同意
		confirmAgreeButton = (Button) rootView.findViewById(R.id.confrim_agree);
		confirmAgreeButton.setOnClickListener(this);
		selectedMap = new HashMap<String, YuCheRecordModel>();
		submittedMap = new HashMap<String, YuCheRecordModel>();

		agreedListView = (ListView) rootView.findViewById(R.id.aggree_yueche);
		pendingListView = (ListView) rootView.findViewById(R.id.daichuli);
		unagreedListView = (ListView) rootView
				.findViewById(R.id.unaggree_yueche);
		// parseRecords clears and refills these same list objects in place, then notifies the
		// adapter, so they must not be swapped for new instances.
		agreedList = new ArrayList<YuCheRecordModel>();
		unagreedList = new ArrayList<YuCheRecordModel>();
		pendingList = new ArrayList<YuCheRecordModel>();
		agreedAdapter = new YuCheRecordAdapter(context, agreedList);
		unagreedAdapter = new YuCheRecordAdapter(context, unagreedList);
		pendingAdapter = new YuCheRecordAdapter(context, pendingList);
		agreedListView.setAdapter(agreedAdapter);
		pendingListView.setAdapter(pendingAdapter);
		unagreedListView.setAdapter(unagreedAdapter);

		// 待处理列表的全选
		agreedCheckDesc = (TextView) rootView.findViewById(R.id.checked_desc2);
		// By onClick and toggleItemSelection, this box (checked_all2) and its label drive type 0,
		// the pending list, whatever the field names say.
		agreedCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all2);
		pendingDisagreeButton = (Button) rootView.findViewById(R.id.confirm2);

		agreedCheckAll.setOnClickListener(this);
		pendingDisagreeButton.setOnClickListener(this);

		// 已同意列表的不同意按钮
		disagreeButton = (Button) rootView.findViewById(R.id.confirm);
		disagreeButton.setOnClickListener(this);

		// 不同意列表的同意按钮
		agreeButton = (Button) rootView.findViewById(R.id.confirm1);
		agreeButton.setOnClickListener(this);

		pendingCheckDesc = (TextView) rootView.findViewById(R.id.checked_desc);
		pendingCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all);

		unagreedCheckDesc = (TextView) rootView
				.findViewById(R.id.checked_desc1);
		unagreedCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all1);

		pendingCheckAll.setOnClickListener(this);
		unagreedCheckAll.setOnClickListener(this);

		// 开始的控件初始化
		tabRadioGroup = (RadioGroup) rootView.findViewById(R.id.select_opration);
		// The three radio buttons map to pending, agreed and not agreed; their text colour shows
		// which tab is active.
		pendingRadio = (RadioButton) rootView.findViewById(R.id.select1);
		agreedRadio = (RadioButton) rootView.findViewById(R.id.select2);
		unagreedRadio = (RadioButton) rootView.findViewById(R.id.select3);
		agreedLayout = (LinearLayout) rootView.findViewById(R.id.agree_l1);
		agreedListView = (ListView) rootView.findViewById(R.id.aggree_yueche);
		unagreedLayout = (LinearLayout) rootView.findViewById(R.id.unagree_l1);
		unagreedListView = (ListView) rootView
				.findViewById(R.id.unaggree_yueche);

		pendingLayout = (LinearLayout) rootView.findViewById(R.id.daichuli_l1);
		pendingListView = (ListView) rootView.findViewById(R.id.daichuli);

		tabRadioGroup
				.setOnCheckedChangeListener(new PeiLianCoachTypeCheckListener(
						this));

		initListeners();

	}

	/**
	 * Each listener receives this fragment so that row taps can call back into
	 * toggleItemSelection.
	 */
	private void initListeners() {
		pendingListView
				.setOnItemClickListener(new PeiLianPendingItemClickListener(
						this));

		agreedListView
				.setOnItemClickListener(new PeiLianApprovedItemClickListener(
						this));
		unagreedListView
				.setOnItemClickListener(new PeiLianRejectedItemClickListener(this));

	}

	// 选中每一个条目后的单条记录选中和全选的边框的选择及显示
	final void toggleItemSelection(YuCheRecordModel yuCheRecordModel,
			View view, List<YuCheRecordModel> yuCheRecords,
			int operationType) {
		// A null record skips the flip, so only the select-all box is recomputed. Otherwise the
		// row's check flag and its button image flip together, and the id is added to or removed
		// from selectedMap.
		if (yuCheRecordModel != null) {
			// 标记选中后的状态
			Button selectedImageButton = (Button) view
					.findViewById(R.id.ischecked1);
			if (yuCheRecordModel.isChecked()) {
				// 如果处于选择状态
				selectedImageButton.setBackgroundResource(R.drawable.select_up);
				yuCheRecordModel.setChecked(false);

				if (selectedMap.containsKey(yuCheRecordModel.getId()))
					selectedMap.remove(yuCheRecordModel.getId());

			} else {
				selectedImageButton
						.setBackgroundResource(R.drawable.select_down);
				yuCheRecordModel.setChecked(true);

				if (!selectedMap.containsKey(yuCheRecordModel.getId()))
					selectedMap.put(yuCheRecordModel.getId(), yuCheRecordModel);
			}
		}
		// 再根据是全部选中，还是部分选中来决定CheckBox是否被选中
		switch (operationType) {
		// The box is ticked only when the selection count equals the list size. Example: in a
		// 3-row list where one row has ifJs "1", select-all adds only 2 ids, so 2 != 3 and the box
		// stays unticked.
		case 0:
			if (selectedMap.size() == yuCheRecords.size())
				setCheckAllState(agreedCheckAll, agreedCheckDesc, true);
			else
				setCheckAllState(agreedCheckAll, agreedCheckDesc, false);
			break;
		case 1:
			if (selectedMap.size() == yuCheRecords.size())
				setCheckAllState(pendingCheckAll, pendingCheckDesc, true);
			else
				setCheckAllState(pendingCheckAll, pendingCheckDesc, false);
			break;
		case 2:
			if (selectedMap.size() == yuCheRecords.size())
				setCheckAllState(unagreedCheckAll, unagreedCheckDesc, true);
			else
				setCheckAllState(unagreedCheckAll, unagreedCheckDesc, false);
		}

	}

	/**
	 * Ticked shows "反选" and unticked shows "全选", the same labels onClick writes by hand.
	 */
	void setCheckAllState(CheckBox checkbox, TextView textView,
			boolean checked) {
		if (checked) {
			checkbox.setChecked(true);
			textView.setText("反选");
		} else {
			checkbox.setChecked(false);
			textView.setText("全选");
		}

	}

	/**
	 * Sends one request for all selected ids as a single comma-joined string, with iftongyi "0".
	 * The reply comes back tagged 50001.
	 */
	private void submitDisagree() {

		processDialog.showDialog("处理数据中...");
		Map<String, String> requestData = new HashMap<String, String>();

		// AppState.coach must already be set; every request in this class reads it.
		requestData.put("jiaolianID", AppState.coach.getJiaoLianId());
		requestData.put("iftongyi", "0");// 0 不同意，1同意
		requestData.put("ids", getSelectedIds());
		requestData.put("type", "3");
		String jsonRequest = JsonUtils.jsonToStr(2, "12", requestData);
		httpClient.volleyPost(yuyueServiceUrl, jsonRequest,
				POST_DISAGREEE_RESPONSE_CODE, handler,
				"PeiLianCoachFreeYuyucheFragment");

	}

	/**
	 * Unlike submitDisagree, sends one entry per selected record, each with its own id, coach id
	 * and time slot, and iftongyi "1". The list is then wrapped by JsonUtils.jsonStrs and the
	 * reply comes back tagged 60001.
	 */
	private void submitAgree() {

		// 同意
		// 发送请求
		processDialog.showDialog("处理数据中...");
		List<Map<String, String>> requestList = new ArrayList<Map<String, String>>();
		for (String key : selectedMap.keySet()) {
			Map<String, String> requestData = new HashMap<String, String>();
			YuCheRecordModel yuyueRecord = selectedMap.get(key);

			requestData.put("type", "3");
			requestData.put("orgID", AppState.coach.getOrdId());// 教练的机构ID
			requestData.put("id", yuyueRecord.getId());// 约单的预约ID
			// 课程的时间段

			requestData.put("sdt", date + "  "
					+ TimeUtils.getTime(yuyueRecord.getSdt()));

			// Each slot is date, two spaces, then TimeUtils.getTime of the row's stored time; the
			// two-space separator differs from the single space used in the list queries.
			requestData.put("edt", date + "  "
					+ TimeUtils.getTime(yuyueRecord.getEdt()));
			requestData.put("jiaoLianID", yuyueRecord.getJiaoLianId());
			requestData.put("iftongyi", "1");
			requestList.add(requestData);

		}
		// The entries follow HashMap iteration order, not the order shown in the list.
		String jsonRequest = JsonUtils.jsonStrs("5", requestList);
		httpClient.volleyPost(yuyueServiceUrl, jsonRequest,
				POST_AGREEE_RESPONSE_CODE, handler,
				"PeiLianCoachFreeYuyucheFragment");

	}

	// 请求待处理的数据列表
	private void requestPendingList() {

		// An empty iftongyi asks for records not yet agreed or refused; the agreed and not-agreed
		// queries send "1" and "0" instead.
		processDialog.showDialog("获取数据中...");
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("OrgID", AppState.coach.getOrdId());
		requestData.put("jiaolianID", AppState.coach.getJiaoLianId());
		requestData.put("iftongyi", "");// 0 不同意，1同意
		// Covers the whole day: for a date D the window runs from "D 00:00" to "D 23:59".
		requestData.put("searchesdt", date + " 00:00");
		requestData.put("searcheedt", date + " 23:59");
		requestData.put("YuyueName", "");
		requestData.put("type", "3");

		String jsonRequest = JsonUtils.jsonToStr(2, "7", requestData);
		httpClient.volleyPost(yuyueServiceUrl, jsonRequest,
				GETLIST_2__RESPONSE_CODE, handler,
				"PeiLianCoachFreeYuyucheFragment");

	}

	// 请求已同意的列表
	private void requestAgreedList() {
		// Identical to the pending query except iftongyi "1" and the response code.
		processDialog.showDialog("处理数据中...");
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("OrgID", AppState.coach.getOrdId());
		requestData.put("jiaolianID", AppState.coach.getJiaoLianId());
		requestData.put("iftongyi", "1");// 0 不同意，1同意
		requestData.put("searchesdt", date + " 00:00");
		requestData.put("searcheedt", date + " 23:59");
		requestData.put("YuyueName", "");
		requestData.put("type", "3");

		String jsonRequest = JsonUtils.jsonToStr(2, "7", requestData);
		httpClient.volleyPost(yuyueServiceUrl, jsonRequest,
				GETLIST1_RESPONSE_CODE, handler,
				"PeiLianCoachFreeYuyucheFragment");

	}

	// 请求已拒绝的列表
	private void requestUnagreedList() {
		// Identical to the pending query except iftongyi "0" and the response code.
		processDialog.showDialog("加载数据中...");
		Map<String, String> requestData = new HashMap<String, String>();

		requestData.put("OrgID", AppState.coach.getOrdId());
		requestData.put("jiaolianID", AppState.coach.getJiaoLianId());
		requestData.put("iftongyi", "0");// 0 不同意，1同意
		requestData.put("searchesdt", date + " 00:00");
		requestData.put("searcheedt", date + " 23:59");
		requestData.put("YuyueName", "");
		requestData.put("type", "3");// 预约类型
		String jsonRequest = JsonUtils.jsonToStr(2, "7", requestData);
		httpClient.volleyPost(yuyueServiceUrl, jsonRequest,
				GETLIST2_RESPONSE_CODE, handler,
				"PeiLianCoachFreeYuyucheFragment");

	}

	// 根据开始时间，将已经提交的记录，根据开始时间来分组
	private Map<String, YuCheRecordModel> collectSubmittedBySdt() {
		// Returns an empty map when nothing has been submitted. Otherwise it keeps one record per
		// start time, whichever HashMap iteration reaches first, and skips null entries.
		Map<String, YuCheRecordModel> sdtRecords = new HashMap<String, YuCheRecordModel>();
		if (submittedMap.size() > 0) {
			for (String key : submittedMap.keySet()) {
				YuCheRecordModel yc = new YuCheRecordModel();
				yc = submittedMap.get(key);
				if (yc != null && (!sdtRecords.containsKey(yc.getSdt())))
					sdtRecords.put(yc.getSdt(), yc);
			}
			return sdtRecords;
		} else {
			return sdtRecords;
		}

	}

	// 根据不同的处理选择，加载数据
	final void reloadCurrentList() {
		// Any other value of currentOperation fetches nothing.
		if ("0".equals(currentOperation))
			requestPendingList();
		else if ("1".equals(currentOperation))
			requestAgreedList();
		else if ("2".equals(currentOperation))
			requestUnagreedList();

	}

	/**
	 * Any other code, including the two post codes, is ignored. A reply without a "yuyueInfo"
	 * array, or a row missing one of the read keys, makes JSONObject throw JSONException to the
	 * caller.
	 */
	void handleResponse(String response, int requestCode) throws JSONException {
		switch (requestCode) {

		case GETLIST_2__RESPONSE_CODE:
			parseRecords(pendingList, pendingAdapter, response);
			break;

		case GETLIST1_RESPONSE_CODE:
			parseRecords(agreedList, agreedAdapter, response);
			break;

		case GETLIST2_RESPONSE_CODE:
			parseRecords(unagreedList, unagreedAdapter, response);
			break;

		}
	}

	// 解析数据
	private void parseRecords(List<YuCheRecordModel> list,
			YuCheRecordAdapter adapter, String data) throws JSONException {
		JSONObject jsonData = new JSONObject(data);
		JSONArray yuCheRecordArray = jsonData.getJSONArray("yuyueInfo");
		// Both clears happen before any row is read, so if parsing throws partway, the list keeps
		// only the rows read so far and the selection is already gone.
		list.clear();
		selectedMap.clear();
		for (int i = 0; i < yuCheRecordArray.length(); i++) {
			JSONObject yuCheRecord = yuCheRecordArray.getJSONObject(i);
			YuCheRecordModel yc = new YuCheRecordModel();
			// Only the first row of each reply is marked as parent.
			if (i == 0)
				yc.setParent(true);

			yc.setId(yuCheRecord.getString("ID"));
			yc.setType(yuCheRecord.getString("type"));
			yc.setOrgId(yuCheRecord.getString("OrgID"));
			yc.setJiaoLianId(yuCheRecord.getString("JiaoLianID"));
			yc.setJiaoLianName(yuCheRecord.getString("JiaoLianName"));
			yc.setJiaoLianMobile(yuCheRecord.getString("JiaoLianMobile"));
			yc.setCarNo(yuCheRecord.getString("CarNo"));
			yc.setYuyueDT(StringUtils.getDateStr(yuCheRecord
					.getString("YuyueDT")));

			// The equals test runs before the null test, and only a non-empty value is reformatted
			// by StringUtils.getYuCarTime; an empty one stays "". SDT below follows the same rule.
			yc.setEdt(!"".equals(yuCheRecord.getString("EDT"))
					&& yuCheRecord.getString("EDT") != null ? StringUtils
					.getYuCarTime(yuCheRecord.getString("EDT")) : "");

			yc.setSdt(!"".equals(yuCheRecord.getString("SDT"))
					&& yuCheRecord.getString("SDT") != null ? StringUtils
					.getYuCarTime(yuCheRecord.getString("SDT")) : "");

			yc.setOpdt(yuCheRecord.getString("OpDT"));
			yc.setSysRegId(yuCheRecord.getString("SysRegID"));
			yc.setYuyueName(yuCheRecord.getString("YuyueName"));
			yc.setYuyueMobile(yuCheRecord.getString("YuyueMobile"));
			yc.setIfTongyi(yuCheRecord.getString("IFTongyi"));
			yc.setIfto(yuCheRecord.getString("IFTo"));
			yc.setRemark(yuCheRecord.getString("Remark"));
			yc.setIfTongyiName(yuCheRecord.getString("IFTongyiName"));
			yc.setTypeName(yuCheRecord.getString("Typename"));
			yc.setIfJs(yuCheRecord.getString("ifjs"));
			list.add(yc);
		}
		// Runs only after the loop completes, so the ListView redraws once per reply.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Shows the pending panel, recolours the three labels and refetches the list. It leaves the
	 * radio's checked state alone, unlike showAgreedTab.
	 */
	final void showPendingTab() {
		pendingLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		unagreedLayout.setVisibility(View.GONE);
		pendingRadio.setTextColor(context.getResources().getColor(
				R.color.white));
		agreedRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		unagreedRadio.setTextColor(context.getResources().getColor(
				R.color.black));
		requestPendingList();

	}

	/**
	 * Same as showAgreedTab minus the setChecked call.
	 */
	final void showAgreedView() {
		agreedLayout.setVisibility(View.VISIBLE);
		pendingLayout.setVisibility(View.GONE);
		unagreedLayout.setVisibility(View.GONE);
		agreedRadio.setTextColor(context.getResources().getColor(
				R.color.white));
		pendingRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		unagreedRadio.setTextColor(context.getResources().getColor(
				R.color.black));
		requestAgreedList();

	}

	/**
	 * Same as showUnagreedTab minus the setChecked call.
	 */
	final void showUnagreedView() {
		unagreedLayout.setVisibility(View.VISIBLE);
		agreedLayout.setVisibility(View.GONE);
		pendingLayout.setVisibility(View.GONE);
		unagreedRadio.setTextColor(context.getResources().getColor(
				R.color.white));
		pendingRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		agreedRadio.setTextColor(context.getResources()
				.getColor(R.color.black));
		requestUnagreedList();

	}

	/**
	 * Each submit button first calls getSelectedIds only to test for an empty selection and shows
	 * a toast if nothing is chosen. That call already copies the ids into submittedMap, and the
	 * submit calls it again.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 已同意列表：不同意
		case R.id.confirm:
			// Set before the empty check, so a refused click still changes which list
			// reloadCurrentList fetches; the other submit cases set it only once something is
			// selected.
			currentOperation = "1";
			if ("".equals(getSelectedIds())) {
				Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
						.show();
			} else {

				submitDisagree();

			}
			break;
			
		//全选 - 已同意
		case R.id.checked_all:
			// isChecked already reflects the new state after the click. Ticked means select all,
			// because false is the "not cancel" flag, and the label flips to "反选". This box drives
			// type 1, the agreed list.
			if (pendingCheckAll.isChecked()) {
				setListSelection(1, false);
				pendingCheckDesc.setText("反选");
			} else {
				pendingCheckDesc.setText("全选");
				setListSelection(1, true);
			}
			break;
			
		case R.id.checked_all1:// 全选 -- 不同意
			if (unagreedCheckAll.isChecked()) {
				unagreedCheckDesc.setText("反选");
				setListSelection(2, false);
			} else {
				unagreedCheckDesc.setText("全选");
				setListSelection(2, true);
			}

			break;
		case R.id.confirm1://不同意列表的确定（同意）
			currentOperation = "2";
			if ("".equals(getSelectedIds())) {
				Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
						.show();
			} else {

				submitAgree();

			}
			break;

			
		//全选 - 待处理
		case R.id.checked_all2:

			// Drives type 0, the pending list, with the same tick-means-select-all rule.
			if (agreedCheckAll.isChecked()) {
				agreedCheckDesc.setText("反选");
				setListSelection(0, false);
			} else {
				agreedCheckDesc.setText("全选");
				setListSelection(0, true);
			}

			break;

		// Both pending-panel buttons record operation "0"; this one agrees and confirm2 disagrees.
		case R.id.confrim_agree:
			if ("".equals(getSelectedIds())) {
				Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
						.show();
			} else {
				currentOperation = "0";
				submitAgree();
			}
			break;

		case R.id.confirm2:// 不同意

			if ("".equals(getSelectedIds())) {
				Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
						.show();
			} else {
				currentOperation = "0";
				submitDisagree();
			}
			break;

		}

	}

	// 组合用户选择要处理的ID，用逗号分开
	private String getSelectedIds() {
		// Joins the selected ids with commas and copies each one into submittedMap as a side
		// effect. Example: keys 12 and 15 give "12,15" in HashMap order; the substring removes the
		// trailing comma. An empty map returns "", which onClick treats as nothing chosen.
		String ret = "";
		if (selectedMap.size() > 0) {
			StringBuilder selectRequestIds = new StringBuilder();
			if (selectedMap.size() > 0) {
				for (String key : selectedMap.keySet()) {
					selectRequestIds.append(key + ",");
					submittedMap.put(key, selectedMap.get(key));// 将请求提交的加入到已提交队列里去
				}
			}

			ret = selectRequestIds.substring(0, selectRequestIds.length() - 1);
		}
		return ret;

	}

	/**
	 * Builds a dialog only when none is held, so repeat calls keep the first message. Any
	 * exception is printed and swallowed.
	 */
	void showProgress(String message) {
		try {
			if (progressDialog == null) {
				progressDialog = BaseHelper.showProgress(getActivity(), null,
						message, false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the field after dismissing, so the next showProgress builds a fresh dialog.
	 */
	void hideProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置选择状态
	 * 
	 * @param selectionType 0 待处理，1 已同意，2 不同意
	 * @param isCancelSelect true 取消全部选择，false 全部选中
	 */
	void setListSelection(int selectionType, boolean isCancelSelect) {
		// The selection is rebuilt from scratch, so ids ticked on another tab are dropped when
		// select-all is used here.
		if (selectedMap.size() > 0)
			selectedMap.clear();
		switch (selectionType) {

		case 0:
			if (pendingList.size() > 0) {
				for (YuCheRecordModel record : pendingList) {
					// Rows whose ifJs is "1" are skipped: their check flag is left as it was and
					// they never enter selectedMap, so select-all can pick fewer ids than the list
					// has rows.
					if (!"1".equals(record.getIfJs())) {
						if (isCancelSelect)
							record.setChecked(false);
						else {
							record.setChecked(true);
							selectedMap.put(record.getId(), record);
						}
					}
				}

			}
			pendingAdapter.notifyDataSetChanged();
			break;
		case 1:

			if (agreedList.size() > 0) {
				for (YuCheRecordModel record : agreedList) {
					if (!"1".equals(record.getIfJs())) {
						if (isCancelSelect)
							record.setChecked(false);
						else {
							record.setChecked(true);
							selectedMap.put(record.getId(), record);
						}
					}
				}

			}

			agreedAdapter.notifyDataSetChanged();
			break;

		case 2:

			if (unagreedList.size() > 0) {
				for (YuCheRecordModel record : unagreedList) {
					if (!"1".equals(record.getIfJs())) {
						if (isCancelSelect)
							record.setChecked(false);
						else {
							record.setChecked(true);
							selectedMap.put(record.getId(), record);
						}
					}
				}

			}
			unagreedAdapter.notifyDataSetChanged();
			break;

		}
	}

}

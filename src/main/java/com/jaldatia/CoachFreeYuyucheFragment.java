/*
 * Shows a coach's free booking requests for one date in three tabs (pending, agreed, rejected) and
 * lets the coach select records and approve or reject them. onCreateView reads the date, binds the
 * views and starts by loading pending records. Each load, approve or reject call posts a JSON body
 * to one service URL with a request code, and the replies go to responseHandler. handleResponse
 * maps the three load codes to parseRecords, which refills the matching list in place and notifies
 * its adapter. selectedRecords is one id-keyed selection shared by all tabs; item taps and
 * select-all fill it, and it is emptied whenever a list is reparsed.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.BaseHelper;

/**
 * Registers itself as the click listener for the check-all boxes and action buttons, so onClick
 * dispatches on the clicked view's id.
 */
public class CoachFreeYuyucheFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Every load, approve and reject request posts to this same endpoint. The requests are told
     * apart by the arguments given to JsonUtils and by the request code passed to volleyPost.
     */
    private final static String SERVICE_URL = "http://www.booking-service.example:9002/app/YuYueService/";

    private HttpClientUtils httpClient;
    /**
     * Separate from dialogUtil: only showProgress and dismissProgress use it, and a non-null value
     * means a dialog from showProgress is open.
     */
    private ProgressDialog progressDialog;
    /**
     * Each load, approve and reject call opens a waiting message through this before posting.
     */
    ProcessDialogUtil dialogUtil;
    /**
     * Backing lists for the three adapters. parseRecords clears and refills these same instances,
     * so they must not be reassigned after initViews, or their adapters would no longer see the
     * changes.
     */
    List<YuCheRecordModel> agreeRecords, unagreeRecords, pendingRecords;
    /**
     * selectedRecords holds the current selection keyed by record id and is shared by all three
     * tabs. submittedRecords collects, also by id, every record that passes through
     * collectSelectedIds, and buildSubmittedMap reads it.
     */
    Map<String, YuCheRecordModel> selectedRecords, submittedRecords;
    YuCheRecordAdapter agreeAdapter, unagreeAdapter, pendingAdapter;
    Context context;

    private View rootView;

    // 所有操作
    private RadioGroup selectGroup;

    //处理 同意 还是拒绝
    RadioButton pendingRadio, agreeRadio, unagreeRadio;

    // 同意的约车记录
    private LinearLayout agreeLayout;
    private ListView agreeList;

    // 拒绝的约车记录
    private LinearLayout unagreeLayout;
    private ListView unagreeList;

    // 待处理约车记录
    private LinearLayout pendingLayout;
    private ListView pendingList;

    /**
     * 全选
     */
    CheckBox agreeCheckAll,
            unagreeCheckAll,
            pendingCheckAll;
    TextView agreeDesc, unagreeDesc,
            pendingDesc;
    private Button rejectButton,
            approveButton,
            confirmAgreeButton;
    Button rejectPendingButton;

    /**
     * Day the records are for, taken from the "time" argument. Loads append " 00:00" and " 23:59"
     * to it, and approve puts it in front of each record's start and end times.
     */
    private String date = "";

    String defaultQueryType = "0";
    /**
     * Tells reloadCurrentTab which tab to refresh: "0" pending, "1" agreed, "2" rejected. onClick
     * sets it around each approve or reject request.
     */
    private String currentQueryType = defaultQueryType;
    boolean loaded = false;

    /**
     * Passed to every volleyPost call in this class; it is constructed with a reference to this
     * fragment.
     */
    private Handler responseHandler = new CoachFreeYuyucheResponseHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout params of the layout's root element
        // come from no container.
        rootView = inflater.inflate(R.layout.coach_free_fragment, null);
        // The application context is used for resources, adapters and toasts, while the dialogs
        // are built on getActivity().
        context = this.getActivity().getApplicationContext();
        // 初始化网络框架相关的对象
        httpClient = HttpClientUtils.getHttpUtils();
        dialogUtil = new ProcessDialogUtil(getActivity());
        // getArguments() must be non-null here or this line throws. A missing "time" key gives
        // null, which later concatenates into request strings as the text "null".
        date = getArguments().getString("time");
        // initViews must run before the first load, because the reply is parsed into the lists and
        // adapters it creates.
        initViews();
        // 取待处理
        loadInitialRecords();
        return rootView;
    }

    /**
     * start load records
     */
    private void loadInitialRecords() {

        // Only the pending tab is fetched at start; the agreed and rejected lists stay empty until
        // their tabs are shown.
        loadPendingRecords();

    }


    /**
     * Checks the agreed radio button, shows only the agreed layout, and colours the chosen radio
     * white and the other two black.
     */
    private void showAgreeTab() {

        agreeRadio.setChecked(true);
        agreeLayout.setVisibility(View.VISIBLE);
        pendingLayout.setVisibility(View.GONE);
        unagreeLayout.setVisibility(View.GONE);

        agreeRadio.setTextColor(context.getResources().getColor(
                R.color.white));
        pendingRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        unagreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));

        // Records are fetched from the server again on every switch to this tab; nothing is cached
        // between switches.
        loadAgreedRecords();

    }

    /**
     * Mirror of showAgreeTab for the rejected tab: it checks unagreeRadio, shows only
     * unagreeLayout and reloads rejected records.
     */
    private void showUnagreeTab() {
        unagreeRadio.setChecked(true);
        unagreeLayout.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.GONE);
        pendingLayout.setVisibility(View.GONE);

        unagreeRadio.setTextColor(context.getResources().getColor(
                R.color.white));
        pendingRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        agreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));

        loadUnagreedRecords();
    }


    /**
     * Looks up every view, creates the empty selection maps and record lists, and wraps each list
     * in its own adapter. Listeners for the check-all boxes, buttons, tab group and list items are
     * all bound here.
     */
    private void initViews() {

        confirmAgreeButton = (Button) rootView.findViewById(R.id.confrim_agree);

        confirmAgreeButton.setOnClickListener(this);

        // Created before any list is filled, because parseRecords, selectAll and the click
        // handlers clear or read them.
        selectedRecords = new HashMap<String, YuCheRecordModel>();
        submittedRecords = new HashMap<String, YuCheRecordModel>();
        agreeList = (ListView) rootView.findViewById(R.id.aggree_yueche);
        pendingList = (ListView) rootView.findViewById(R.id.daichuli);
        unagreeList = (ListView) rootView.findViewById(R.id.unaggree_yueche);
        agreeRecords = new ArrayList<YuCheRecordModel>();
        unagreeRecords = new ArrayList<YuCheRecordModel>();
        pendingRecords = new ArrayList<YuCheRecordModel>();
        // Each adapter is given its list here; parseRecords and selectAll later change those same
        // lists and then call notifyDataSetChanged.
        agreeAdapter = new YuCheRecordAdapter(context, agreeRecords);
        unagreeAdapter = new YuCheRecordAdapter(context, unagreeRecords);
        pendingAdapter = new YuCheRecordAdapter(context, pendingRecords);
        agreeList.setAdapter(agreeAdapter);
        pendingList.setAdapter(pendingAdapter);
        unagreeList.setAdapter(unagreeAdapter);

        pendingDesc = (TextView) rootView.findViewById(R.id.checked_desc2);
        pendingCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all2);
        rejectPendingButton = (Button) rootView.findViewById(R.id.confirm2);
        pendingCheckAll.setOnClickListener(this);
        rejectPendingButton.setOnClickListener(this);

        rejectButton = (Button) rootView.findViewById(R.id.confirm);
        rejectButton.setOnClickListener(this);

        approveButton = (Button) rootView.findViewById(R.id.confirm1);
        approveButton.setOnClickListener(this);

        agreeDesc = (TextView) rootView.findViewById(R.id.checked_desc);
        agreeCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all);

        unagreeDesc = (TextView) rootView.findViewById(R.id.checked_desc1);
        unagreeCheckAll = (CheckBox) rootView.findViewById(R.id.checked_all1);

        agreeCheckAll.setOnClickListener(this);
        unagreeCheckAll.setOnClickListener(this);

        selectGroup = (RadioGroup) rootView.findViewById(R.id.select_opration);
        pendingRadio = (RadioButton) rootView.findViewById(R.id.select1);
        agreeRadio = (RadioButton) rootView.findViewById(R.id.select2);
        unagreeRadio = (RadioButton) rootView.findViewById(R.id.select3);

        agreeLayout = (LinearLayout) rootView.findViewById(R.id.agree_l1);
        agreeList = (ListView) rootView.findViewById(R.id.aggree_yueche);

        unagreeLayout = (LinearLayout) rootView.findViewById(R.id.unagree_l1);
        unagreeList = (ListView) rootView.findViewById(R.id.unaggree_yueche);

        pendingLayout = (LinearLayout) rootView.findViewById(R.id.daichuli_l1);
        pendingList = (ListView) rootView.findViewById(R.id.daichuli);

        // Tab changes are handled by a separate listener class that is given this fragment.
        selectGroup
                .setOnCheckedChangeListener(new CoachFreeYuyucheCheckedChangeListener(this));

        // 处理所有记录条目的点击事件
        bindItemListeners();
    }

    private void bindItemListeners() {

        // Each list gets its own item-click listener class, and each is given this fragment.
        pendingList.setOnItemClickListener(new CoachFreePendingItemClickListener(
                this));
        agreeList.setOnItemClickListener(new CoachFreeApprovedItemClickListener(
                this));
        unagreeList.setOnItemClickListener(new CoachFreeRejectedItemClickListener(
                this));
    }

    /**
     * @param model
     * @param view
     * @param records
     * @param flag    0:待处理，1：同意，2：拒绝
     */
    final void toggleSelection(YuCheRecordModel model, View view,
                               List<YuCheRecordModel> records, int flag) {
        // A null model skips the toggle but still refreshes the check-all box. Otherwise the
        // model's checked flag flips, the row's ischecked1 button switches between select_down
        // (checked) and select_up, and the id is added to or removed from selectedRecords.
        if (model != null) {
            Button isChecked = (Button) view.findViewById(R.id.ischecked1);
            if (model.isChecked()) {
                isChecked.setBackgroundResource(R.drawable.select_up);
                model.setChecked(false);
                // 移出选中集合
                if (selectedRecords.containsKey(model.getId())) {
                    selectedRecords.remove(model.getId());
                }

            } else {
                isChecked.setBackgroundResource(R.drawable.select_down);
                model.setChecked(true);
                // check选中集合
                if (!selectedRecords.containsKey(model.getId())) {
                    selectedRecords.put(model.getId(), model);
                }
            }
        }
        // flag picks which check-all box to refresh. The box is ticked only when the shared
        // selection count equals the list size. For example, with 4 records all selected the box
        // shows "反选"; deselecting one gives 3 against 4 and turns it back to "全选".
        switch (flag) {
            case 0:

                if (selectedRecords.size() == records.size()) {
                    setCheckAllState(pendingCheckAll, pendingDesc, true);

                } else {

                    setCheckAllState(pendingCheckAll, pendingDesc, false);

                }

                break;
            case 1:
                if (selectedRecords.size() == records.size()) {
                    setCheckAllState(agreeCheckAll, agreeDesc, true);

                } else {

                    setCheckAllState(agreeCheckAll, agreeDesc, false);

                }

                break;
            case 2:

                if (selectedRecords.size() == records.size()) {
                    setCheckAllState(unagreeCheckAll, unagreeDesc, true);

                } else {

                    setCheckAllState(unagreeCheckAll, unagreeDesc, false);

                }
                break;
        }

    }

    /**
     * @param all      CheckBox
     * @param desc     TextView
     * @param checkAll boolean
     */
    void setCheckAllState(CheckBox all, TextView desc,
                                  boolean checkAll) {

        // A ticked box is labelled "反选" and an unticked one "全选"; onClick sets the same labels
        // when the box itself is clicked.
        if (checkAll) {
            all.setChecked(true);
            desc.setText("反选");
        } else {
            all.setChecked(false);
            desc.setText("全选");
        }
    }

    /**
     * start reject action
     */
    private void rejectSelected() {

        // Rejects all selected records with one request: ids is the comma-joined list from
        // collectSelectedIds, iftongyi is "0", and the coach id comes from AppState. The reply
        // comes back under request code 50001, which handleResponse does not parse.
        dialogUtil.showDialog("亲,正在进行审核拒绝自由约车,请稍候..");
        Map<String, String> map = new HashMap<String, String>();
        map.put("jiaolianID", app.state.AppState.coach.getJiaoLianId());
        map.put("iftongyi", "0");
        // onClick has already called collectSelectedIds to test for an empty selection, so this is
        // a second call. Each call also copies the selection into submittedRecords.
        map.put("ids", collectSelectedIds());
        map.put("type", "2");
        String head = JsonUtils.jsonToStr(2, "12", map);

        httpClient.volleyPost(SERVICE_URL, head, 50001,
                responseHandler, "CoachFreeYuyucheFragment");
    }

    /**
     * start approved action
     */
    private void approveSelected() {
        // Unlike reject, approval builds one map per selected record, each with its own id, org
        // id, coach id, start and end time, and iftongyi "1". The whole list goes into one body
        // from JsonUtils.jsonStrs, posted under request code 60001.
        dialogUtil.showDialog("亲,正在审核同意自由约车,请稍候..");
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        Iterator<String> it = selectedRecords.keySet().iterator();
        while (it.hasNext()) {
            Map<String, String> map = new HashMap<String, String>();
            YuCheRecordModel model = selectedRecords.get(it.next());
            map.put("type", "2");
            map.put("orgID", app.state.AppState.coach.getOrdId());
            map.put("id", model.getId());
            // Each record's stored start and end times go through TimeUtils.getTime and get the
            // fragment's date and two spaces in front.
            map.put("sdt", date + "  " + TimeUtils.getTime(model.getSdt()));
            map.put("edt", date + "  " + TimeUtils.getTime(model.getEdt()));
            map.put("jiaoLianID", model.getJiaoLianId());
            map.put("iftongyi", "1");

            datas.add(map);
        }
        String postBody = JsonUtils.jsonStrs("5", datas);
        httpClient.volleyPost(SERVICE_URL, postBody, 60001,
                responseHandler, "CoachFreeYuyucheFragment");

    }

    /**
     * 加载待处理约车记录
     */
    private void loadPendingRecords() {
        dialogUtil.showDialog("亲,正在获取未处理约车记录,请稍候...");
        // The three loads differ only in iftongyi ("" for pending, "1" for agreed, "0" for
        // rejected) and in request code (10001, 20001, 30001). The search window is the whole day,
        // from date 00:00 to date 23:59.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OrgID", app.state.AppState.coach.getOrdId());
        map.put("jiaolianID", app.state.AppState.coach.getJiaoLianId());
        map.put("iftongyi", "");
        map.put("searchesdt", date + " 00:00");
        map.put("searcheedt", date + " 23:59");
        map.put("YuyueName", "");
        map.put("type", "2");
        // The request code must match a case in handleResponse, or the reply is never parsed into
        // pendingRecords.
        String head = JsonUtils.jsonToStr(2, "7", map);
        httpClient.volleyPost(SERVICE_URL, head, 10001,
                responseHandler, "CoachFreeYuyucheFragment");
    }

    /**
     * 加载同意约车记录
     */
    private void loadAgreedRecords() {

        dialogUtil.showDialog("亲,正在获取审核通过的约车记录,请稍候...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("OrgID", app.state.AppState.coach.getOrdId());
        map.put("jiaolianID", app.state.AppState.coach.getJiaoLianId());
        map.put("iftongyi", "1");
        map.put("searchesdt", date + " 00:00");
        map.put("searcheedt", date + " 23:59");

        map.put("YuyueName", "");
        map.put("type", "2");
        String head = JsonUtils.jsonToStr(2, "7", map);
        // 20001 routes the reply into agreeRecords in handleResponse.
        httpClient.volleyPost(SERVICE_URL, head, 20001,
                responseHandler, "CoachFreeYuyucheFragment");
    }

    /**
     * 加载已拒绝约车申请记录
     */
    private void loadUnagreedRecords() {
        dialogUtil.showDialog("亲,正在获取审核拒绝的自由预约记录,请稍候..");
        Map<String, String> map = new HashMap<String, String>();
        map.put("OrgID", app.state.AppState.coach.getOrdId());
        map.put("jiaolianID", app.state.AppState.coach.getJiaoLianId());
        map.put("iftongyi", "0");
        map.put("searchesdt", date + " 00:00");
        map.put("searcheedt", date + " 23:59");
        map.put("YuyueName", "");
        map.put("type", "2");
        String head = JsonUtils.jsonToStr(2, "7", map);
        // 30001 routes the reply into unagreeRecords in handleResponse.
        httpClient.volleyPost(SERVICE_URL, head, 30001,
                responseHandler, "CoachFreeYuyucheFragment");
    }

    /**
     * Builds a fresh map of the submitted records keyed by start time, keeping one record per
     * start time; which duplicate wins depends on HashMap iteration order over the ids. Null
     * entries are skipped. With nothing submitted the result is an empty map, never null.
     */
    private Map<String, YuCheRecordModel> buildSubmittedMap() {
        Map<String, YuCheRecordModel> map = new HashMap<String, YuCheRecordModel>();
        if (submittedRecords.size() > 0) {
            Iterator<String> it = submittedRecords.keySet().iterator();
            while (it.hasNext()) {
                YuCheRecordModel current = new YuCheRecordModel();
                current = submittedRecords.get(it.next());
                if (current != null && !map.containsKey(current.getSdt())) {
                    map.put(current.getSdt(), current);
                }

            }
            return map;
        }
        return map;
    }

    /**
     * Reloads the records of the current query type:
     * "0" pending, "1" agreed, "2" rejected.
     */
    final void reloadCurrentTab() {
        // Any value other than "0", "1" or "2" reloads nothing. In onClick, confrim_agree and
        // confirm2 set "0", confirm sets "1" and confirm1 sets "2".
        if ("0".equals(currentQueryType)) {
            loadPendingRecords();
        } else if ("1".equals(currentQueryType)) {
            loadAgreedRecords();
        } else if ("2".equals(currentQueryType)) {
            loadUnagreedRecords();
        }
    }

    /**
     * parse Response
     *
     * @param response
     * @param requestCode
     * @throws JSONException
     */
    void handleResponse(String response, int requestCode)
            throws JSONException {

        // Only the three load codes are parsed. The reject (50001) and approve (60001) codes, and
        // any other code, fall through with no effect. A JSONException from a malformed reply
        // propagates to the caller.
        switch (requestCode) {
            case 10001:
                parseRecords(pendingRecords, pendingAdapter, response);
                break;
            case 20001:
                parseRecords(agreeRecords, agreeAdapter, response);
                break;
            case 30001:
                parseRecords(unagreeRecords, unagreeAdapter, response);
                break;

        }
    }

    /**
     * @param records
     * @param adapter
     * @param response
     * @function parse reponse to list
     * @throws JSONException
     */
    private void parseRecords(List<YuCheRecordModel> records,
                              YuCheRecordAdapter adapter, String response) throws JSONException {
        // Needs a top-level object with a "yuyueInfo" array, and org.json's getJSONArray and
        // getString throw JSONException when a key is missing. If the array is missing, the list
        // is left as it was. If a later item lacks a field, the list is left holding only the
        // items parsed before it.
        JSONObject jo = new JSONObject(response);
        JSONArray ja = jo.getJSONArray("yuyueInfo");
        records.clear();
        // Any selection, from any tab, is dropped here, since the models it pointed to are
        // replaced by new instances.
        selectedRecords.clear();
        for (int i = 0; i < ja.length(); i++) {
            jo = ja.getJSONObject(i);
            YuCheRecordModel model = new YuCheRecordModel();
            // Only the first record of each reply is flagged as parent.
            if (i == 0) {
                model.setParent(true);
            }
            model.setId(jo.getString("ID"));
            model.setType(jo.getString("type"));
            model.setOrgId(jo.getString("OrgID"));
            model.setJiaoLianId(jo.getString("JiaoLianID"));
            model.setJiaoLianName(jo.getString("JiaoLianName"));
            model.setJiaoLianMobile(jo.getString("JiaoLianMobile"));
            model.setCarNo(jo.getString("CarNo"));
            model.setYuyueDT(StringUtils.getDateStr(jo.getString("YuyueDT")));
            // An empty EDT or SDT stays empty; any other value is reformatted by
            // StringUtils.getYuCarTime.
            model.setEdt(!"".equals(jo.getString("EDT")) && jo.getString("EDT") != null ? StringUtils.getYuCarTime(jo.getString("EDT")) : "");
            model.setSdt(!"".equals(jo.getString("SDT")) && jo.getString("SDT") != null ? StringUtils.getYuCarTime(jo.getString("SDT")) : "");
            model.setOpdt(jo.getString("OpDT"));
            model.setSysRegId(jo.getString("SysRegID"));
            model.setYuyueName(jo.getString("YuyueName"));
            model.setYuyueMobile(jo.getString("YuyueMobile"));
            model.setIfTongyi(jo.getString("IFTongyi"));
            model.setIfto(jo.getString("IFTo"));
            model.setRemark(jo.getString("Remark"));
            model.setIfTongyiName(jo.getString("IFTongyiName"));
            model.setTypeName(jo.getString("Typename"));
            model.setIfJs(jo.getString("ifjs"));
            records.add(model);
        }
        // Notifies the adapter that initViews built over this list, so it redraws the replaced
        // rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same layout and colour switch as showAgreeTab, but for the pending tab and without calling
     * setChecked on the radio button. It reloads pending records on every call.
     */
    final void showPendingTab() {

        pendingLayout.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.GONE);
        unagreeLayout.setVisibility(View.GONE);

        pendingRadio.setTextColor(context.getResources().getColor(
                R.color.white));
        agreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        unagreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        loadPendingRecords();
    }

    /**
     * Matches showAgreeTab except that agreeRadio's checked state is left unchanged.
     */
    final void refreshAgreedTab() {
        agreeLayout.setVisibility(View.VISIBLE);
        pendingLayout.setVisibility(View.GONE);
        unagreeLayout.setVisibility(View.GONE);
        agreeRadio.setTextColor(context.getResources().getColor(
                R.color.white));
        pendingRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        unagreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        loadAgreedRecords();
    }

    /**
     * Matches showUnagreeTab except that unagreeRadio's checked state is left unchanged.
     */
    final void refreshUnagreedTab() {
        unagreeLayout.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.GONE);
        pendingLayout.setVisibility(View.GONE);
        unagreeRadio.setTextColor(context.getResources().getColor(
                R.color.white));
        pendingRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        agreeRadio.setTextColor(context.getResources().getColor(
                R.color.black));
        loadUnagreedRecords();
    }

    @Override
    public void onClick(View v) {

        // Each approve or reject button first tests for an empty selection, since
        // collectSelectedIds returns "" only when selectedRecords is empty, and shows a toast
        // instead of posting. Each one also sets currentQueryType for reloadCurrentTab.
        switch (v.getId()) {

            case R.id.confrim_agree://同意申请
                if ("".equals(collectSelectedIds())) {
                    Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    currentQueryType = "0";
                    approveSelected();
                }
                break;
            case R.id.checked_all1://已拒绝全选
                // The box has already flipped when this runs, so ticked means select all:
                // selectAll(type, false) marks every eligible record, because selectAll's flag is
                // true when clearing.
                if (unagreeCheckAll.isChecked()) {
                    unagreeDesc.setText("反选");
                    selectAll(2, false);
                } else {

                    unagreeDesc.setText("全选");
                    selectAll(2, true);
                }

                break;

            case R.id.confirm://拒绝已同意
                // Here the query type is set before the empty check, so it changes even when
                // nothing is sent.
                currentQueryType = "1";
                if ("".equals(collectSelectedIds())) {
                    Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    rejectSelected();

                }

                break;

            case R.id.checked_all://已同意全选

                // Same inverted flag as the other check-all boxes: a ticked agreed box calls
                // selectAll(1, false), which marks and selects every eligible agreed record.
                if (agreeCheckAll.isChecked()) {
                    selectAll(1, false);
                    agreeDesc.setText("反选");
                } else {
                    agreeDesc.setText("全选");
                    selectAll(1, true);


                }

                break;

            case R.id.confirm1://同意申请
                // confirm1 approves the selection and marks the rejected tab ("2") as the one to
                // reload.
                currentQueryType = "2";

                if ("".equals(collectSelectedIds())) {
                    Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    approveSelected();

                }

                break;

            case R.id.checked_all2://待处理全选
                // Ticked pending box selects every eligible pending record through selectAll(0,
                // false); unticked clears them with selectAll(0, true).
                if (pendingCheckAll.isChecked()) {
                    pendingDesc.setText("反选");
                    selectAll(0, false);
                } else {

                    pendingDesc.setText("全选");
                    selectAll(0, true);
                }

                break;


            case R.id.confirm2://拒绝待处理
                if ("".equals(collectSelectedIds())) {
                    Toast.makeText(context, "亲，至少选择一项进行操作 ", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    currentQueryType = "0";
                    rejectSelected();
                }

                break;
        }

    }

    /**
     * Joins the selected ids with commas in HashMap order and drops the trailing comma: ids 7 and
     * 9 build "7,9," and return "7,9". An empty selection returns "". Each call also copies every
     * selected record into submittedRecords, so even the empty-selection test in onClick adds to
     * it.
     */
    private String collectSelectedIds() {
        String ids = "";
        if (selectedRecords.size() > 0) {
            StringBuilder builder = new StringBuilder();
            if (selectedRecords.size() > 0) {
                Iterator<String> it = selectedRecords.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    builder.append(key + ",");
                    submittedRecords.put(key, selectedRecords.get(key));

                }
            }

            ids = builder.substring(0, builder.length() - 1);
        }
        return ids;
    }

    /**
     * Opens a dialog only when none is open, so repeated calls show one dialog with the first
     * message. Any exception is printed and ignored.
     */
    void showProgress(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = BaseHelper.showProgress(getActivity(), null, msg,
                        false, true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing the field after dismiss lets the next showProgress open a new dialog; calling this
     * with none open does nothing.
     */
    void dismissProgress() {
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
     * @param type     0:待处理，1：同意，2：拒绝
     * @param checkAll
     * @function selectAll per checkbox and set Adapter
     */
    void selectAll(int type, boolean checkAll) {

        // Starts from an empty selection before touching the named tab. checkAll true clears the
        // checked flag on every eligible record and leaves the selection empty; false checks them
        // all and adds each one by id.
        if (selectedRecords.size() > 0) {
            selectedRecords.clear();
        }
        switch (type) {
            case 0:
                if (pendingRecords.size() > 0) {
                    for (YuCheRecordModel model : pendingRecords) {
                        // Records whose ifJs is "1" are skipped by select-all, so their checked
                        // flag stays as it was and they are never added to the selection.
                        if (!"1".equals(model.getIfJs())) {
                            if (checkAll) {
                                model.setChecked(false);

                            } else {
                                model.setChecked(true);
                                selectedRecords.put(model.getId(), model);
                            }
                        }
                    }

                }
                // The adapter is notified even when the list is empty, so the rows' check marks
                // redraw from the models' new flags.
                pendingAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (agreeRecords.size() > 0) {
                    for (YuCheRecordModel model : agreeRecords) {
                        if (!"1".equals(model.getIfJs())) {

                            if (checkAll) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                                selectedRecords.put(model.getId(), model);
                            }
                        }
                    }
                }
                agreeAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (unagreeRecords.size() > 0) {
                    for (YuCheRecordModel model : unagreeRecords) {
                        if (!"1".equals(model.getIfJs())) {
                            if (checkAll) {
                                model.setChecked(false);
                            } else {
                                model.setChecked(true);
                                selectedRecords.put(model.getId(), model);
                            }
                        }
                    }
                }
                unagreeAdapter.notifyDataSetChanged();
                break;
        }

    }
}

/*
 * Loads and lists the ratings a coach received on a single day. onCreateView inflates the layout
 * and binds a PingJiaListAdapter to the shared pingJiaList. It then reads the "time" argument and
 * posts a request covering that whole day. Reply text is handed to updateListData, which rebuilds
 * pingJiaList from the "pingjiaInfo" array and tells the adapter to redraw. initView must run
 * before initData, because the list and adapter have to exist before any reply can fill them.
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

import org.json.JSONException;

public class CoachPingjiaYuyucheFragment extends Fragment {
    ProcessDialogUtil processDialog;
    private View view;
    private HttpClientUtils httpClient;
    Context context;

    private View head;
    private ProgressDialog progressDialog;
    /**
     * The handler holds this fragment and is passed to volleyPost, so the reply to the rating
     * request arrives through it.
     */
    private Handler handler = new PingjiaMessageHandler(
            this);
    private static final String PINGJIA_SERVICE_URL = "http://www.coachapp.example:9002/app/PingJiaService/";
    private int deleteId = -1;
    private String option = "";
    TextView noDate;
    /**
     * Filled from the "time" argument in initData; the request appends " 00:00" and " 23:59" to
     * it, so it must hold only the day part.
     */
    String date = "";

    /**fragment不同生命周期
     * onAttach
     * onCreate
     * onCreateView
     * onActivityCreated
     * onStart
     * onResume
     * onPause
     * onStop
     * onDestroyView
     * onDestroy
     * onDetach
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coach_pingjia_fragment, null);
        // The application context, not the activity, is what the list adapter receives.
        context = getActivity().getApplicationContext();
        processDialog = new ProcessDialogUtil(getActivity());
        httpClient = HttpClientUtils.getHttpUtils();
        // The views come first because initData starts the request whose reply fills the adapter
        // created in initView.
        initView();
        initData();
        return view;
    }

    /**获取数据*/
    private void initData() {
        // getArguments() must be non-null here or this throws; if the "time" key is absent, date
        // becomes null and the query strings read "null 00:00".
        date = getArguments().getString("time");
        comment();
    }

    private TextView titleView;
    private LinearLayout pjLayout;

    /**初始化视图*/
    private void initView() {
        noDate = (TextView) view.findViewById(R.id.no_date);
        pjLayout = (LinearLayout) view.findViewById(R.id.pj);

        listView = (ListView) view.findViewById(R.id.pj_list);

        pingJiaList = new ArrayList<>();

        adapter = new PingJiaListAdapter(context, pingJiaList);
        listView.setAdapter(adapter);
    }

    /**
     * 请求当天的评价数据
     */
    private void comment() {
        // The progress dialog opens before the request is sent.
        processDialog.showDialog("亲,正在获取您的评价信息,请稍候..");

        Map<String, String> params = new HashMap<String, String>();
        // AppState.coach must already be set, because both ids are read from it without a null
        // check.
        params.put("OrgID", AppState.coach.getOrdId());
        params.put("jiaolianID", AppState.coach.getJiaoLianId());
        // For a day D the window runs from "D 00:00" to "D 23:59", covering one calendar day.
        params.put("searchesdt",date + " 00:00");
        params.put("searcheedt",date + " 23:59");
        String j = JsonUtils.jsonToStr(2, "6", params);
        // Besides the JSON body, the call carries the numeric tag 60001, the handler and a string
        // tag naming this fragment.
        httpClient.volleyPost(PINGJIA_SERVICE_URL, j, 60001, handler,
                "CoachPingjiaYuyucheFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("coachapp", "PingJiaFragment-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("coachapp", "PingJiaFragment-->onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("coachapp", "PingJiaFragment-->onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("coachapp", "PingJiaFragment-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("coachapp", "PingJiaFragment-->onStop()");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private ListView listView;
    private PingJiaListAdapter adapter;
    private List<PingJiaModel> pingJiaList;

    /**
     * 解析评价数据并更新列表
     */
    final void updateListData(String str) throws JSONException {
        org.json.JSONObject parentObject;
        parentObject = new org.json.JSONObject(str);

        // getJSONArray throws before the clear below, so a reply without "pingjiaInfo" leaves the
        // earlier list untouched.
        org.json.JSONArray pingJiaJsonArray = parentObject
                .getJSONArray("pingjiaInfo");
        // Each reply replaces the list contents; nothing from an earlier day is appended to.
        pingJiaList.clear();

        for (int i = 0; i < pingJiaJsonArray.length(); i++) {
            org.json.JSONObject pingJia = pingJiaJsonArray.getJSONObject(i);
            PingJiaModel model = new PingJiaModel();
            // getString throws JSONException when a key is missing, which stops the loop with only
            // the entries parsed so far in the list.
            model.setPingJiaDT(pingJia.getString("PingjiaDT"));
            model.setRemak(pingJia.getString("Remark"));
            model.setJiaoLianName(pingJia.getString("JiaoLianName"));
            model.setPingJiaName(pingJia.getString("PingjiaName"));
            model.setCarNum(pingJia.getString("CarNo"));
            // Only the first entry is flagged as parent; every other model keeps the default.
            if (i ==0){
                model.setParent(true);
            }

            org.json.JSONArray gradeArray = pingJia
                    .getJSONArray("pingjiaDetail");
            for (int j = 0; j < gradeArray.length(); j++) {
                org.json.JSONObject grade = gradeArray.getJSONObject(j);
                // A detail with PJGradeID "1" gives the grade text, and "2" gives a flag where
                // only the value "1" sets eat to true. Other ids are skipped, and a repeated id
                // overwrites the earlier value.
                if ("1".equals(grade.getString("PJGradeID") + "")) {
                    model.setGradeValue(grade.getString("value") + "");
                } else if ("2".equals(grade.getString("PJGradeID"))) {
                    String eat = grade.getString("value");
                    if ("1".equals(eat)) {
                        model.setEat(true);
                    } else {
                        model.setEat(false);
                    }
                }
            }
            pingJiaList.add(model);
        }
        // One notification after the whole loop, so the ListView redraws once per reply.
        adapter.notifyDataSetChanged();
    }
}

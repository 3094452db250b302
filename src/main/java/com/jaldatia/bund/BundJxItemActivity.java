/*
 * Shows the driving schools of one city for the binding screen to choose from. onCreate first sets
 * up the views, the HTTP helper and the progress dialog, then reads the "cityName" extra and posts
 * the school-list request through volleyPost. That request is tagged with this class name so
 * onDestroy can cancel it. Responses go to a SchoolListHandler. parseSchools refills the shared
 * schools list with only the entries whose IFERP is "1" and refreshes SchoolAdapter. returnSchool
 * hands a chosen school's id and name back as the result and closes the screen.
 */
package com.jaldatia.bund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldatia.BaseActivity;
import com.jaldatia.model.JxModel;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.ImageLoadUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定界面选择驾校
 */
public class BundJxItemActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	private final static String SCHOOL_LIST_URL = "http://www.drivingschool.example:9002/app/orgservice/";

	private ListView schoolListView;
	/**
	 * Shared by SchoolAdapter and parseSchools; created empty in initViews so the list can draw
	 * before any response arrives.
	 */
	List<JxModel> schools;
	private SchoolAdapter schoolAdapter;
	private String cityName = "";
	private TextView titleView;
	private HttpClientUtils httpClient;
	private Button backButton;
	ProcessDialogUtil progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bund_jx_layout);
		initViews();// 初始化界面
		// Must follow initViews, since requestSchools uses httpClient and progressDialog, which
		// are created there.
		readArgs();// 读取参数
	}

	private void readArgs() {
		Bundle args = getIntent().getExtras();
		// Set by BundJxActivity from its trimmed city field, which it checks is non-empty first.
		cityName = args.getString("cityName");// 城市名
		requestSchools();
	}

	private void initViews() {
		context = this;
		httpClient = HttpClientUtils.getHttpUtils();
		progressDialog = new ProcessDialogUtil(context);
		schools = new ArrayList<JxModel>();
		schoolListView = (ListView) findViewById(R.id.jx_list);
		schoolAdapter = new SchoolAdapter();
		schoolListView.setAdapter(schoolAdapter);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("选择驾校");
		titleView.setVisibility(View.VISIBLE);
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
	}
	/**
	 * 返回已选中的驾校
	 */
	void returnSchool(JxModel jx){
		Intent intent = new Intent();
		// BundJxActivity reads these "id" and "jxName" extras under request code 2.
		intent.putExtra("id", jx.getID());
		intent.putExtra("jxName", jx.getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void requestSchools() {
		Map<String, String> params = new HashMap<String, String>();
		// A null or empty city sends no cityname parameter; "".equals(null) is false, so the null
		// check after it still guards the put.
		if (!"".equals(cityName) && cityName != null) {
			params.put("cityname", cityName);
		}
		String jsonString = JsonUtils.jsonToStr(2, "4", params);
		// The last argument is the tag onDestroy cancels by, so both strings must stay equal.
		httpClient.volleyPost(SCHOOL_LIST_URL, jsonString, 4000, responseHandler, "BundJxItemActivity");
		progressDialog.showDialog("");
	}

	/**
	 * A field initialiser, so the handler exists from construction, before requestSchools passes
	 * it to volleyPost.
	 */
	private Handler responseHandler = new SchoolListHandler(this);
	/**
	 * 驾校列表适配器
	 */
	class SchoolAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SchoolItemViewHolder holder;
			if (convertView == null) {
				holder = new SchoolItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.bund_jx_item_layout, null);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.jx_logo);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.jx_name);
				convertView.setTag(holder);
			}
			// Read back from the tag on both paths, so the holder always belongs to the view being
			// filled.
			holder = (SchoolItemViewHolder) convertView.getTag();
			JxModel school = schools.get(position);
			// A null entry leaves whatever text and logo a recycled row last showed.
			if (school != null) {
				holder.nameView.setText(school.getName());
				ImageLoadUtils.getInstance().setImage(context, holder.logoView, school.getLogoURL());
			}
			return convertView;
		}

		class SchoolItemViewHolder {
			ImageView logoView;
			TextView nameView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * 解析json格式字符串（List<JxModel>），只保留 IFERP 为 "1" 的驾校
	 */
	void parseSchools(String jsonStr){
		// Clearing first means a repeated response replaces the list instead of appending to it.
		schools.clear();
		Gson gson = new Gson();
		// The value of JxModelListType(this).b() tells Gson which type to build from the JSON
		// array.
		List<JxModel> list = gson.fromJson(jsonStr, new JxModelListType(this).b());
		for (JxModel jx : list) {
			// Comparing against the literal handles a null IFERP; for entries with "1", "0" and
			// null, only the first is kept.
			if ("1".equals(jx.getIFERP())) {
				schools.add(jx);
			}
		}
		// The adapter reads schools directly, so this redraw shows the filtered list.
		schoolAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消请求
		BasicApplication.getRequestInstance().cancelAll("BundJxItemActivity");
	}
	
	

}

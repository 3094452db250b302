/*
 * Shows the start screen of a mock exam. On creation and on each restart it reads the stored
 * subject and vehicle codes from shared preferences in getData, and then setData turns that pair
 * into the subject, vehicle and rule labels. getData must run before setData, because setData only
 * reads the km and cartype1 fields that getData fills. Clicking button1 opens
 * MockExaminationDoActivity for a result, and a result code of 2 makes the activity re-read the
 * preferences.
 */
package com.jaldatia.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.ExaminationPaperModel;
import com.ralvivik.R;

import app.database.QuestionDao;

import java.util.ArrayList;
import java.util.List;

public class MockExaminationActivity extends BaseActivity implements
		View.OnClickListener {
	private Button home;
	private TextView title;

	private QuestionDao db;
	private Button button1;
	private Button button2;
	private Button button3;
	private int totalCount;
	/**
	 * setData only handles "1" and "4"; any other value leaves the subject and vehicle labels
	 * empty.
	 */
	private String km = "1"; // 科目：1或者4
	/**
	 * Both getData and setData write this field. setData runs second, so for codes 1 and 2 it ends
	 * up holding the lowercase spelling.
	 */
	private String cartype = "c1c2";
	private String cartype1 = "";
	private String kmStr = "";// 获取程序启动时的科目
	private TextView tvKemuCount;
	private Context mContext;
	private TextView tvKemInfo, tvCarTypeInfo, tvStandardInfo,
			tvTrueStandardInfo;
	private List<ExaminationPaperModel> examinations;
	private Button button4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ready_to_test);
		// mContext must be set before initView, which hands it to QuestionDao. initView must run
		// before setData, which writes into the text views it looks up.
		mContext = this;
		initView();
		getData();
		setData();
	}

	/**
	 * Chooses labels by km first and cartype1 second. For example, km "1" with cartype1 "3" first
	 * sets 100 questions in 45 minutes and then overwrites that with 50 questions in 30 minutes.
	 * If cartype1 matches none of the four codes, both labels are set to empty strings.
	 */
	private void setData() {
		String kemInfo = "";
		String carTypeInfo = "";
		if ("1".equals(km)) {
			tvStandardInfo.setText("100题,45分钟");
			tvTrueStandardInfo.setText("满分100分,90分及格");
			if ("1".equals(cartype1)) { // 小车
				kemInfo = "科目一理论考试";
				carTypeInfo = "小车(c1,c2,c3)";
				cartype = "c1c2";
			} else if ("2".equals(cartype1)) { // 货车
				kemInfo = "货车理论考试";
				carTypeInfo = "货车(A2,B2)";
				cartype = "b2";
			} else if ("3".equals(cartype1)) { // 摩托车
				kemInfo = "摩托车理论考试";
				tvStandardInfo.setText("50题,30分钟");
				carTypeInfo = "摩托(DEF)";
				cartype = "DEF";
			} else if ("4".equals(cartype1)) { // 客车
				kemInfo = "客车理论考试";
				carTypeInfo = "客车(A1,A3,B1)";
				cartype = "A1A3";
			}
		} else if ("4".equals(km)) {
			tvStandardInfo.setText("50题,30分钟");
			tvTrueStandardInfo.setText("满分100分,90分及格");
			if ("1".equals(cartype1)) { // 小车
				kemInfo = "科目四文明考试";
				carTypeInfo = "小车(c1,c2,c3)";
				cartype = "c1c2";
			} else if ("2".equals(cartype1)) { // 货车
				kemInfo = "货车文明考试";
				carTypeInfo = "货车(A2,B2)";
				cartype = "b2";
			} else if ("3".equals(cartype1)) { // 摩托车
				kemInfo = "摩托车文明考试";
				carTypeInfo = "摩托(DEF)";
				cartype = "DEF";
			} else if ("4".equals(cartype1)) { // 客车
				kemInfo = "客车文明考试";
				carTypeInfo = "客车(A1,A3,B1)";
				cartype = "A1A3";
			}
		}
		tvKemInfo.setText(kemInfo);
		tvCarTypeInfo.setText(carTypeInfo);
	}

	/**
	 * A missing key gives null from readPreferences. Null or empty falls back to subject 1, and
	 * any other string is kept without checking.
	 */
	private void getData() { // 获取数据
		kmStr = readPreferences("select_km1", "type");
		if (("".equals(kmStr)) || kmStr == null) {
			km = "1"; // 如果没有改页面数据，默认是科目1
		} else {
			km = kmStr;
		}
		cartype1 = readPreferences("cartype", "type");
		// A missing, empty or "1" vehicle code is turned into "1" so setData takes the small-car
		// branch. Codes other than 1 to 4 leave cartype at its previous value.
		if ("".equals(cartype1) || cartype1 == null || "1".equals(cartype1)) {
			cartype = "C1C2";
			cartype1 = "1";
		} else if ("2".equals(cartype1)) {
			cartype = "B2";
		} else if ("4".equals(cartype1)) {
			cartype = "A1A3";
		} else if ("3".equals(cartype1)) {
			cartype = "DEF";
		}
	}

	protected String readPreferences(String spName, String pName) {
		SharedPreferences sp = getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getString(pName, null);
	}

	private void initView() {
		examinations = new ArrayList<ExaminationPaperModel>();
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		button4 = (Button) findViewById(R.id.button4);
		button4.setOnClickListener(this);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener(this);
		db = new QuestionDao(mContext);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("模拟考试");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);

		tvKemInfo = (TextView) findViewById(R.id.tvKemuInfo);
		tvCarTypeInfo = (TextView) findViewById(R.id.tvCarTypeInfo);
		tvStandardInfo = (TextView) findViewById(R.id.tvStandardInfo);
		tvTrueStandardInfo = (TextView) findViewById(R.id.tvTrueStandardInfo);
		tvKemuCount = (TextView) findViewById(R.id.tvKemuCount);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
		setData();
	}

	@Override
	public void onClick(View v) {
		// Only button1 and the back button have cases here, so clicks on button2, button3 and
		// button4 do nothing.
		switch (v.getId()) {
		case R.id.button1:
			Intent intent = new Intent(mContext,
					MockExaminationDoActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.home_as_up: // 回到首页
			finish();

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 跳到页面回调
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. On 2 the km and cartype fields are reloaded, but this
		// method does not redraw the labels.
		if (resultCode == 2) {
			getData();
		}
	}

}

/*
 * Shows a menu of ten practice categories and opens the question screen for the one that is
 * tapped. initViews binds ten row layouts and ten description labels, fills each label from a
 * string resource, and registers the activity as the single click listener for every row and for
 * the back button. onClick tells the rows apart by view id and passes the matching number, "1" to
 * "10", as the "selectType" string extra to WyZjQuestionActivity. The back button finishes the
 * activity instead.
 */
package com.prilarex.question.weiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.ralvivik.R;

public class WyZjActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the activity itself, so onClick can build intents without a qualified this.
	 */
	private Context context;
	private RelativeLayout oneLayout;
	private RelativeLayout twoLayout;
	private RelativeLayout threeLayout;
	private RelativeLayout fourLayout;
	private RelativeLayout fiveLayout;
	private RelativeLayout sixLayout;
	private RelativeLayout sevenLayout;
	private RelativeLayout eightLayout;
	private RelativeLayout nineLayout;
	private RelativeLayout tenLayout;

	/**
	 * Each label is paired with the row of the same ordinal, and initViews sets its text.
	 */
	private TextView oneDesc;
	private TextView twoDesc;
	private TextView threeDesc;
	private TextView fourDesc;
	private TextView fiveDesc;
	private TextView sixDesc;
	private TextView sevenDesc;
	private TextView eightDesc;
	private TextView nineDesc;
	private TextView tenDesc;

	private Button backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wy_zj_layout);
		// Must be set before any click, because onClick builds its intent from it.
		context = this;

		// Runs after setContentView, because findViewById needs the inflated layout.
		initViews();
	}

	private void initViews() {
		// The home_as_up button is made visible here and routed through onClick, which finishes
		// the activity.
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.select_test_type);

		oneLayout = (RelativeLayout) findViewById(R.id.one_layout);
		twoLayout = (RelativeLayout) findViewById(R.id.two_layout);
		threeLayout = (RelativeLayout) findViewById(R.id.three_layout);
		fourLayout = (RelativeLayout) findViewById(R.id.four_layout);
		fiveLayout = (RelativeLayout) findViewById(R.id.five_layout);
		sixLayout = (RelativeLayout) findViewById(R.id.six_layout);
		sevenLayout = (RelativeLayout) findViewById(R.id.seven_layout);
		eightLayout = (RelativeLayout) findViewById(R.id.eight_layout);
		nineLayout = (RelativeLayout) findViewById(R.id.nine_layout);
		tenLayout = (RelativeLayout) findViewById(R.id.ten_layout);

		oneDesc = (TextView) findViewById(R.id.one_desc);
		twoDesc = (TextView) findViewById(R.id.two_desc);
		threeDesc = (TextView) findViewById(R.id.three_desc);
		fourDesc = (TextView) findViewById(R.id.four_desc);
		fiveDesc = (TextView) findViewById(R.id.five_desc);
		sixDesc = (TextView) findViewById(R.id.six_desc);
		sevenDesc = (TextView) findViewById(R.id.seven_desc);
		eightDesc = (TextView) findViewById(R.id.eight_desc);
		nineDesc = (TextView) findViewById(R.id.nine_desc);
		tenDesc = (TextView) findViewById(R.id.ten_desc);

		// Every row shares this one listener, so onClick must switch on the view id to know which
		// row was tapped.
		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		threeLayout.setOnClickListener(this);
		fourLayout.setOnClickListener(this);
		fiveLayout.setOnClickListener(this);
		sixLayout.setOnClickListener(this);
		sevenLayout.setOnClickListener(this);
		eightLayout.setOnClickListener(this);
		nineLayout.setOnClickListener(this);
		tenLayout.setOnClickListener(this);

		oneDesc.setText(R.string.one_zj_desc);
		twoDesc.setText(R.string.two_zj_desc);
		threeDesc.setText(R.string.three_zj_desc);
		fourDesc.setText(R.string.four_zj_desc);
		fiveDesc.setText(R.string.five_zj_desc);
		sixDesc.setText(R.string.six_zj_desc);
		sevenDesc.setText(R.string.seven_zj_desc);
		eightDesc.setText(R.string.eight_zj_desc);
		nineDesc.setText(R.string.night_zj_desc);
		tenDesc.setText(R.string.ten_zj_desc);
	}

	@Override
	public void onClick(View v) {
		// A fresh intent and bundle are built on each click, so no extra carries over between
		// taps; they go unused when back or an unknown id is clicked.
		Intent goIntent = new Intent(context, WyZjQuestionActivity.class);
		Bundle bundle = new Bundle();

		// Each row id maps to its ordinal as a string: one_layout sends "1" and ten_layout sends
		// "10".
		switch (v.getId()) {
		case R.id.one_layout:
			bundle.putString("selectType", "1");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.two_layout:
			bundle.putString("selectType", "2");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.three_layout:
			bundle.putString("selectType", "3");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.four_layout:
			bundle.putString("selectType", "4");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.five_layout:
			bundle.putString("selectType", "5");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.six_layout:
			bundle.putString("selectType", "6");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.seven_layout:
			bundle.putString("selectType", "7");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.eight_layout:
			bundle.putString("selectType", "8");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.nine_layout:
			bundle.putString("selectType", "9");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		case R.id.ten_layout:
			bundle.putString("selectType", "10");
			goIntent.putExtras(bundle);
			startActivity(goIntent);
			break;
		// Back closes this screen without starting the question screen.
		case R.id.home_as_up:
			finish();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}

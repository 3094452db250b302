/*
 * Shows a menu of four entries and a back button. Tapping an entry opens WymkCarDescActivity with
 * a string extra "type" of "1" to "4"; back closes the screen.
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

public class WyMnActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;

	private RelativeLayout oneKsLayout;
	private RelativeLayout twoKsLayout;
	private RelativeLayout threeKsLayout;
	private RelativeLayout fourKsLayout;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiyu_mn_activity);

		context = this;

		initViews();
		initData();
	}

	private void initData() {
	}

	private void initViews() {
		oneKsLayout = (RelativeLayout) findViewById(R.id.one_ks_layout);
		twoKsLayout = (RelativeLayout) findViewById(R.id.two_ks_layout);
		threeKsLayout = (RelativeLayout) findViewById(R.id.three_ks_layout);
		fourKsLayout = (RelativeLayout) findViewById(R.id.four_ks_layout);

		// All four entries and the back button share this activity's onClick, which tells them
		// apart by view id.
		oneKsLayout.setOnClickListener(this);
		twoKsLayout.setOnClickListener(this);
		threeKsLayout.setOnClickListener(this);
		fourKsLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		backButton = (Button) findViewById(R.id.home_as_up);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.mn_desc);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// One intent and bundle serve all four entries, and only the "type" value differs; the
		// back case finishes without starting anything.
		Intent intent = new Intent(context, WymkCarDescActivity.class);
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		case R.id.one_ks_layout:
			// The choice travels as a string under the key "type", so a receiver must read it with
			// getString, not getInt.
			bundle.putString("type", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.two_ks_layout:
			bundle.putString("type", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.three_ks_layout:
			bundle.putString("type", "3");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.four_ks_layout:
			bundle.putString("type", "4");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
}

/*
 * Describes the mock exam for one vehicle type and starts it on confirm. onCreate reads the "type"
 * extra ("1" to "4"), and setDescription fills the title, subtitle and body for that type; types 2
 * to 4 share one body text. The confirm button passes the same value on as "selectMnType" to
 * WyMockExaminationDoActivity, while cancel and back both finish the screen.
 */
package com.prilarex.question.weiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.database.QuestionDao;
import com.jaldatia.BaseActivity;
import com.ralvivik.R;

public class WymkCarDescActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private Button backButton;
	private TextView titleView;
	private TextView ksTitle;
	private TextView ksDesc;
	private TextView ksContent;
	private Button cancelButton;
	private Button confirmButton;
	private QuestionDao dataHelper;
	/**
	 * Defaults to "1", but setDescription overwrites it with the extra during onCreate.
	 */
	private String carType="1";// 驾车类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wy_mk_desc_activity);
		context = this;
		dataHelper = new QuestionDao(context);
		// initViews must run before setDescription, which writes into the TextViews that initViews
		// binds.
		initViews();
		setDescription();
	}

	private void setDescription() {
		Bundle b = this.getIntent().getExtras();
		// If the intent has no "type" key, this becomes null: no branch matches, the labels keep
		// their layout text and confirm starts nothing.
		carType = b.getString("type");
		// Each type sets all three labels; type 4 clears the title and subtitle and keeps only the
		// shared body.
		if("1".equals(carType)){
			ksTitle.setText(R.string.cartype1_desc);
			ksDesc.setText("(C1C2C3C4)");
			ksContent.setText(R.string.cartype1_content);
		}else if("2".equals(carType)){
			ksTitle.setText(R.string.kc_desc);
			ksDesc.setText("");
			ksContent.setText(R.string.wy_mn_desc);
		}else if("3".equals(carType)){
			ksTitle.setText(R.string.hc_desc);
			ksDesc.setText("");
			ksContent.setText(R.string.wy_mn_desc);
		}else if("4".equals(carType)){
			ksTitle.setText("");
			ksDesc.setText("");
			ksContent.setText(R.string.wy_mn_desc);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.mn_title);
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancleBtn);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		ksTitle = (TextView) findViewById(R.id.mn_ks_title);
		ksDesc = (TextView) findViewById(R.id.mn_ks_desc);
		ksContent = (TextView) findViewById(R.id.mn_ks_content);
	}

	@Override
	public void onClick(View v) {
		// Built on every click but started only from the confirm branch.
		Intent intent = new Intent(context, WyMockExaminationDoActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.cancleBtn:
			finish();
			break;
		case R.id.home_as_up:
			finish();
			break;
		case R.id.confirmBtn:
			// A value outside "1" to "4" matches no branch, so confirm then neither starts the
			// exam nor closes the screen.
			if ("1".equals(carType)) {
				bundle.putString("selectMnType", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if ("2".equals(carType)) {
				bundle.putString("selectMnType", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if ("3".equals(carType)) {
				bundle.putString("selectMnType", "3");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if ("4".equals(carType)) {
				bundle.putString("selectMnType", "4");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}

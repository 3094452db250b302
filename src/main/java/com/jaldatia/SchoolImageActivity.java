/*
 * Shows a titled picture screen for a JiaXiaoModel passed in as the serializable extra model, and
 * collects that model's three picture values into picList. Views are looked up with findViewById
 * rather than injected.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldatia.model.JiaXiaoModel;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolImageActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView titleView;

	private List<String> picList;
	//驾校数据
	private JiaXiaoModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.school_image);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the starting Intent to carry extras; with no extras, bundle is null and this
		// line throws.
		this.model = (JiaXiaoModel) bundle.getSerializable("model");
		// initViews creates picList, so it must run before fillPictures.
		initViews();
		fillPictures();
	}

	private void fillPictures() {
		picList.add(this.model.getPic1());
		picList.add(this.model.getPic2());
		picList.add(this.model.getPic3());
	}

	private void initViews() {
		this.backButton = (Button) findViewById(R.id.home_as_up);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);

		this.titleView = (TextView) findViewById(R.id.title);
		this.titleView.setText("驾校图片展示");
		this.titleView.setVisibility(View.VISIBLE);
		this.picList = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 关闭
		case R.id.home_as_up:
			this.finish();
			break;
		default:
			break;
		}
	}

}

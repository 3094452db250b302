/*
 * Lets the user choose the active question bank from four car-type buttons and marks the choice by
 * swapping button backgrounds. On submit it saves the choice to the cartype preference and
 * broadcasts the change. carType holds the code to be saved, and the four booleans record which
 * button was pressed last, so tapping it again does nothing. Button positions and saved codes do
 * not match one to one: position 2 saves 4 and position 3 saves 3. Leaving through the back button
 * saves nothing.
 */
package com.jaldatia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import inject.ViewInject;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;
import inject.ViewInjector;

public class SelectTiKuActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.title)
	private TextView titleView;

	@ViewInject(id = R.id.home_as_up)
	private Button backButton;

	@ViewInject(id = R.id.select_small_btn)
	private Button smallButton;
	@ViewInject(id = R.id.select_big_btn)
	private Button bigButton;
	@ViewInject(id = R.id.select_ke_btn)
	private Button keButton;
	@ViewInject(id = R.id.select_motuo_btn)
	private Button motuoButton;

	@ViewInject(id = R.id.car1)
	private RelativeLayout car1Layout;
	@ViewInject(id = R.id.car2)
	private RelativeLayout car2Layout;
	@ViewInject(id = R.id.car3)
	private RelativeLayout car3Layout;
	@ViewInject(id = R.id.car4)
	private RelativeLayout car4Layout;

	private Context context;
	@ViewInject(id = R.id.submit)
	private Button submitButton;

	/**
	 * Code 1 is kept when the stored preference is missing or is not 1 to 4.
	 */
	private String carType = "1";
	/**
	 * All four flags start false, and setTrueValue leaves at most one of them true.
	 */
	private boolean smallType = false;
	private boolean bigType = false;
	private boolean keType = false;
	private boolean motuoType = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_tiku_layout);
		this.context = this;
		ViewInjector.inject(this);
		initViews();
	}

	private void initViews() {
		this.submitButton.setOnClickListener(this);
		this.titleView.setText("切换题库");
		this.titleView.setVisibility(View.VISIBLE);
		//关闭
		this.backButton.setOnClickListener(this);
		this.backButton.setVisibility(View.VISIBLE);
		
		this.smallButton.setOnClickListener(this);
		this.bigButton.setOnClickListener(this);
		this.keButton.setOnClickListener(this);
		this.motuoButton.setOnClickListener(this);
		loadCarType();
	}
	
	private void loadCarType(){
		String cartype=StringUtils.readPreferences(context,"cartype", "type");
       // Maps the stored code to a button position: 1 to 0, 2 to 1, 3 to 3 and 4 to 2. Example: a
       // stored 4 highlights keButton (position 2) and keeps carType 4. Any other value highlights
       // position 0.
       int rs = 0;
		if ("1".equals(cartype)) {
			 rs = 0;
			 this.carType="1";
		}else if ("2".equals(cartype)) {
			rs = 1;
			 this.carType="2";
		}else if ("3".equals(cartype)) {
			rs = 3;
			 this.carType="3";
		}else if ("4".equals(cartype)) {
			rs = 2;
			 this.carType="4";
		}
		// The flags are not set here, so the first tap on the already highlighted button still
		// runs its branch.
		updateBackground(rs);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The preference is written before the broadcast, so the stored code is already
			// updated when the broadcast goes out.
			StringUtils.writePreferences(context, "cartype", "type", this.carType+"");
			sendBroadcast(context);
			this.finish();
			break;
		case R.id.select_small_btn:
			// The guard skips the work when this button was the last one pressed; each branch
			// pairs a button position with its saved code.
			if (this.smallType != true) {
				setTrueValue(0);
				updateBackground(0);
				 this.carType="1";
			}
			break;
		case R.id.select_big_btn:
			if (this.bigType != true) {
				setTrueValue(1);
				updateBackground(1);
				 this.carType="2";
			}
			break;
		case R.id.select_ke_btn:
			if (this.keType != true) {
				setTrueValue(2);
				updateBackground(2);
				 this.carType="4";
			}
			break;
		case R.id.select_motuo_btn:
			if (this.motuoType != true) {
				setTrueValue(3);
				updateBackground(3);
				 this.carType="3";
			}
			break;
		// 关闭
		case R.id.home_as_up:
			this.finish();
			break;	
		default:
			break;
		}
	}
	/**
	 * 广播变更题库
	 * @param context
	 */
	private static void sendBroadcast(Context context) {
		// Sends a broadcast with action com.mylovercar.change_question and changeStatus success,
		// using only the context passed in.
		Intent intent = new Intent();
		intent.setAction("com.mylovercar.change_question");
		intent.putExtra("changeStatus", "success");
		context.sendBroadcast(intent);
	}

	/**
	 * For positions 0 to 3, exactly one of the four buttons gets its _on drawable; any other
	 * position leaves all backgrounds unchanged.
	 */
	private void updateBackground(int position) {
		switch (position) {
		case 0:
			this.smallButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_c_on));
			this.bigButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_b));
			this.keButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_a));
			this.motuoButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_e));
			break;
		case 1:
			this.smallButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_c));
			this.bigButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_b_on));
			this.keButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_a));
			this.motuoButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_e));
			break;
		case 2:
			this.smallButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_c));
			this.bigButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_b));
			this.keButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_a_on));
			this.motuoButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_e));
			break;
		case 3:
			this.smallButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_c));
			this.bigButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_b));
			this.keButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_a));
			this.motuoButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.set_car_type_e_on));
			break;
		default:
			break;
		}
	}

	/**
	 * Sets only the flag for the given position and clears the other three; positions outside 0 to
	 * 3 change nothing.
	 */
	private void setTrueValue(int position) {
		switch (position) {
		case 0:
			this.smallType = true;
			this.bigType = false;
			this.keType = false;
			this.motuoType = false;
			break;
		case 1:
			this.smallType = false;
			this.bigType = true;
			this.keType = false;
			this.motuoType = false;
			break;
		case 2:
			this.smallType = false;
			this.bigType = false;
			this.keType = true;
			this.motuoType = false;
			break;
		case 3:
			this.smallType = false;
			this.bigType = false;
			this.keType = false;
			this.motuoType = true;
			break;
		default:
			break;
		}
	}
}

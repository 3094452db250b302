/*
 * Lets the user bind a driving school. Tapping the city field opens CityList (request 1), and
 * tapping the school field opens BundJxItemActivity for that city (request 2); onActivityResult
 * copies their picks into the fields. The bind button needs a shown school name. It then writes
 * the name, id, city and a bound flag to the "jx_info" preferences, returns RESULT_OK and sends a
 * broadcast before closing. A city held in AppState.remarkText fills the city field at start.
 */
package com.jaldatia.bund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

/**
 * 绑定驾校界面
 */
public class BundJxActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private Button bindButton;
	/**
	 * Kept in step with cityView; passed to CityList as its starting city and saved on bind.
	 */
	private String cityName = "";
	private Context context;
	private String schoolName="";
	
	/**
	 * 已选驾校id
	 */
	private String schoolId = "";
	private TextView titleView;
	private TextView cityView;
	private TextView schoolView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bund_layou);
		context = this;
		initViews();
		restoreSelectedCity();
	}
	
	private void restoreSelectedCity(){
		// Only a non-null AppState value replaces the empty default.
		if (AppState.remarkText!=null) {
			cityView.setText(AppState.remarkText);
			cityName = AppState.remarkText;
		}
	}

	private void initViews() {
		bindButton = (Button) findViewById(R.id.bund_btn);
		schoolView = (TextView) findViewById(R.id.jx);
		cityView = (TextView)findViewById(R.id.city);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (Button) findViewById(R.id.home_as_up);
		titleView.setText("绑定驾校");
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		schoolView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		case R.id.city:
			intent = new Intent(context, CityList.class);
			// CityList shows this extra as its title and returns it unchanged if the user confirms
			// without picking a row.
			intent.putExtra("city", cityName);
			startActivityForResult(intent, 1);
			break;
		case R.id.jx://进入驾校选择界面
			// Schools are listed per city, so the picker opens only once the city field has text.
			if (TextUtils.isEmpty(cityView.getText().toString().trim())) {
				ToastUtil.showMessage(context, "请选择城市");
				break;
			}
			intent = new Intent(context, BundJxItemActivity.class);
			intent.putExtra("cityName", cityView.getText().toString().trim());
			startActivityForResult(intent, 2);
			break;
		case R.id.bund_btn:// 绑定完成
			// Checks the displayed name, not schoolId, so clearing the name on a city change
			// forces a new pick before binding.
			if (TextUtils.isEmpty(schoolView.getText().toString().trim())) {
				ToastUtil.showMessage(context, "请先选择绑定驾校");
				break;
			}
			savePreferences();
			setResult(RESULT_OK);
			//发送广播
			sendLoginBroadcast();
			finish();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 广播通知绑定驾校成功
	 */
	private void sendLoginBroadcast() {
		Intent intent2 = new Intent();
		intent2.setAction("com.mylovercar.change_question");
		intent2.putExtra("changeStatus", "login_success");
		sendBroadcast(intent2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers set a result Intent only when something is picked, so a back press gives
		// null data and leaves the fields unchanged.
		if (data!=null) {
			Bundle args = data.getExtras();
			if (requestCode==1) {
				cityName = args.getString("selectCity");
				cityView.setText(cityName);
				// A new city clears the shown school, so the bind check fails until a school is
				// picked for this city.
				schoolView.setText("");
			}else if(requestCode==2){
				// Keys match those put by BundJxItemActivity.returnSchool.
				schoolId = args.getString("id");
				schoolName = args.getString("jxName");
				schoolView.setText(schoolName);
			}
		}
	}
	
	/**
	 * 保留驾校相关信息到本地
	 */
	private void savePreferences(){
		StringUtils.writePreferences(context, "jx_info", "jxName", schoolName);
		StringUtils.writePreferences(context, "jx_info", "jxId", schoolId);
		StringUtils.writePreferences(context, "jx_info", "jxCity", cityName);
		StringUtils.writePreferences(context, "jx_info", "isBund", "1");
		// The school id is also copied into the shared AppState.currentFilePath field.
		AppState.currentFilePath = schoolId;
	}
	
	
	
}

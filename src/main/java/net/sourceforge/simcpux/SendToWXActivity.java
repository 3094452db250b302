/*
 * Registers APP_ID with WeChat as the screen is created and shows what registerApp returns in the
 * result text. The back button in the title bar closes the screen.
 */
package net.sourceforge.simcpux;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.ralvivik.R;

import wxsdk.WxApi;
import wxsdk.WxApiFactory;

/**
 * 发送到微信：先向微信注册，显示微信的答复
 */
public class SendToWXActivity extends BaseActivity implements View.OnClickListener {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private WxApi api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_to_wx);
		api = WxApiFactory.createApi(this, APP_ID);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("发送到微信");
		Button homeButton = (Button) findViewById(R.id.home_as_up);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);

		TextView resultView = (TextView) findViewById(R.id.result_tv);
		// The api is created and registered with the same APP_ID constant; registration happens on
		// every onCreate, so again each time the screen is opened.
		resultView.setText("register result = " + api.registerApp(APP_ID));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

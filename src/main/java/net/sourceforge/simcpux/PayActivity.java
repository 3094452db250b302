/*
 * Compares the api's supported version with PAY_SUPPORTED_SDK_INT and shows true or false in the
 * result text. The screen has a title bar whose back button closes it.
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
 * 微信支付：微信的版本是否支持支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	// 570425345 == 0x22000001, the first version with payment
	private static final int PAY_SUPPORTED_SDK_INT = 570425345;

	private WxApi api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		api = WxApiFactory.createApi(this, APP_ID);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("微信支付");
		Button homeButton = (Button) findViewById(R.id.home_as_up);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);

		TextView resultView = (TextView) findViewById(R.id.result_tv);
		// A version equal to the constant or above it counts as supported; the check runs once, in
		// onCreate, and is not repeated while the screen stays open.
		resultView.setText("pay supported = " + (api.getSupportedApiVersion() >= PAY_SUPPORTED_SDK_INT));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so every click closes the screen.
		finish();
	}
}

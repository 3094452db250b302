/*
 * Creates the WeChat api and wires six buttons to listener classes that each receive this
 * activity. It passes the starting intent, and any later one, to handleIntent with this activity
 * as the handler. onResponse shows the response's error code in a long toast; onRequest ignores
 * requests.
 */
package com.ralvivik.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldatia.BaseActivity;
import com.ralvivik.R;

import wxmodel.WxRequest;
import wxmodel.WxResponse;
import wxsdk.WxApi;
import wxsdk.WxApiFactory;
import wxsdk.WxEventHandler;

/**
 * 微信入口：注册、发送、支付、收藏、启动微信、查看版本
 */
public class WXEntryActivity extends BaseActivity implements WxEventHandler {

	WxApi wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);
		wxApi = WxApiFactory.createApi(this, "YOUR_WECHAT_APP_ID");

		findViewById(R.id.reg_btn).setOnClickListener(new RegisterAppListener(this));
		findViewById(R.id.goto_send_btn).setOnClickListener(new SendToWxListener(this));
		findViewById(R.id.goto_pay_btn).setOnClickListener(new PayClickListener(this));
		findViewById(R.id.goto_fav_btn).setOnClickListener(new FavoriteClickListener(this));
		findViewById(R.id.launch_wx_btn).setOnClickListener(new LaunchResultListener(this));
		findViewById(R.id.check_timeline_supported_btn).setOnClickListener(new SdkVersionListener(this));

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent that was just handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onRequest(WxRequest req) {
	}

	@Override
	public void onResponse(WxResponse resp) {
		Toast.makeText(this, "errCode = " + resp.errorCode, Toast.LENGTH_LONG).show();
		// Any response, successful or not, closes the screen.
		finish();
	}
}

/*
 * Splash screen that enlarges the logo for three seconds, registers a high-priority receiver for
 * the push message action, initializes JPush and starts a Baidu location client. The location
 * listener writes the city and province into AppState, then unregisters itself and stops the
 * client. onCreate ends by choosing the next screen from the "bannerShow" preference, starting it
 * and finishing this one. isForeground follows onResume and onPause.
 */
package com.jaldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.utils.ExampleUtil;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

public class StartActivity extends BaseActivity {
	private LinearLayout mainLayout;
	Thread splashThread = new SplashDelayThread(this);
	Handler splashHandler = new SplashHandler(this);
	private Context context;
	/**
	 * Static, so other code can read it; true only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	public LocationClient locationClient;
	public GeofenceClient geofenceClient;
	public CityLocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		context = this;
		startLogoAnimation();
		registerMessageReceiver();
		initJPush();

		locationClient = new LocationClient(getApplicationContext());
		locationListener = new CityLocationListener();
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		// Address data is requested so the BDLocation handed to CityLocationListener includes the
		// province and city it reads.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();

		// Runs right after the location client starts, so the next screen opens without waiting
		// for a location fix.
		jumpToNextScreen();
	}

	private void startLogoAnimation() {
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		// Scales from 1.0 to 1.2 on both axes around the view's center (pivot 0.5 relative to
		// self), and setFillAfter keeps the enlarged end state.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setFillAfter(true);
		animation.setDuration(3000);
		// 启动动画
		mainLayout.startAnimation(animation);
	}

	private MessageReceiver mMessageReceiver;

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// A high priority places this receiver ahead of lower-priority receivers of ordered
		// broadcasts with the same action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				// The extras line is added only when ExampleUtil.isEmpty reports the extras as
				// non-empty.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

	private void initJPush() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		// The JPush resume and pause calls follow this activity's lifecycle.
		JPushInterface.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(context);
		super.onPause();
	}

	/**
	 * 页面跳转中枢
	 */
	final void jumpToNextScreen() {
		// null means the preference was never written, which sends the user to BannerActivity; any
		// stored value goes straight to MainActivity.
		String isShow = StringUtils.readPreferences(context, "bannerShow",
				"isShow");
		if (isShow == null) {
			startActivity(new Intent(context, BannerActivity.class));
		} else {
			startActivity(new Intent(context, MainActivity.class));
		}
		// Finishing removes the splash screen, so Back does not return to it.
		this.finish();
	}

	public class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			StringBuffer sc = new StringBuffer(256);
			// StringBuffer.append(String) writes "null" for a null argument, so a missing province
			// or city is stored as the text "null".
			sc.append(location.getProvince());
			sb.append(location.getCity());
			AppState.remarkText = null;
			AppState.remarkText = sb.toString(); // 城市
			AppState.currentSearchText = null;
			AppState.currentSearchText = sc.toString(); // 省份
			// Stopping after the first callback means only one location is recorded.
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
	}
}

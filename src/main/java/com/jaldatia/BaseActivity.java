/*
 * Base activity that every screen extends for shared setup. onCreate and onResume record the
 * current activity in AppState.appContext. onCreate also locks portrait, removes the title bar,
 * opens the database and registers with BasicApplication, whose clearAllActivity is used on
 * logout. isLogin reports login state from AppState as a status string.
 */
package com.jaldatia;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import app.database.DatabaseHelper;
import app.state.AppState;

import com.jaldatia.utils.BasicApplication;

public class BaseActivity extends Activity {
	private static final String TAG = "--BaseActivity--";
	public DatabaseHelper dbHelper;// 数据库操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored statically so code without a Context can reach the activity; onResume refreshes
		// it to the one in front.
		AppState.appContext = this;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before a subclass calls setContentView, which subclasses do after
		// super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dbHelper = new DatabaseHelper(this);
		dbHelper.openDatabase();
		Log.d("BaseActivity", "free------->" + BaseActivity.getFreeMem(this));
		BasicApplication.getInstance().addActivity(this);
	}

	private class EmptyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.appContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 判断用户是否已经登录成功
	 */
	public String isLogin() {
		// Returns "1" and shows a toast when there is no user and currentUserId is "0". It returns
		// "2" when currentUserId is "0", a user exists, and getIsRegErp() is not "1". Otherwise it
		// returns "ok".
		String result = "ok";
		if (AppState.loggedInUser == null && "0".equals(AppState.currentUserId)) {// 用户没有登录
			result = "1";
			Toast.makeText(getApplicationContext(), "您还没有登录", Toast.LENGTH_SHORT).show();
		} else if ("0".equals(AppState.currentUserId)&& !"1".equals(AppState.loggedInUser.getIsRegErp())) {// 用户没有认证
			result = "2";
		}
		return result;
	}

	public void logout() {
	}

	/**
	 * 得到系统的可用内存数量
	 */
	public static long getFreeMem(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);

		// Converts bytes to MiB using integer division, for example 536870912 becomes 512.
		return memoryInfo.availMem / 1024 / 1024;

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
}

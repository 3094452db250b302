/*
 * Applies request results to the news screen by m.what: 1 and 2 are network failures that show the
 * no-connection layout, 100 reloads the avatar, 400001 is a version check, 600001 a news page and
 * 3 the banners. For every message it first tries to parse m.obj as JSON with err and msg fields.
 * Several branches also end a pending pull-to-refresh with success or failure and clear
 * refreshing, so the same refresh is never reported twice.
 */
package com.jaldatia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.state.AppState;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class MainNewsHandler extends Handler {
	final MainNewsActivity activity;
	MainNewsHandler(MainNewsActivity ats){
		activity = ats;
	}
	
	public void handleMessage(Message m){
		super.handleMessage(m);
		JSONObject jsonObject = null;
		String err = "";
		try {
			jsonObject = new JSONObject((String) m.obj);
			err = jsonObject.getString("err");
			jsonObject.getString("msg");
		} catch (Exception e) {
			// Codes 1, 2 and 100 carry no JSON, so a parse failure is expected for them. Any other
			// code that fails to parse shows the no-response toast and reaches the switch with err
			// as "".
			if (m.what != 1 && m.what != 2 && m.what != 100) {
				activity.progressDialog.cancleDialog();
				ToastUtil.showMessage(activity.context, "服务器无响应");
			}
		}
		
		switch (m.what) {
		case 1:
			activity.progressDialog.cancleDialog();
			activity.noIntentLayout.setVisibility(View.VISIBLE);
			if (activity.newsListView != null){
				activity.newsListView.setVisibility(View.GONE);
			}
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			// Failure is reported to the refresh view only while a pull is in progress, and the
			// flag is then cleared.
			if (activity.refreshing){
				activity.refreshableView.loadSuccess(false);
				activity.refreshing = false;
			}
			break;
		case 2:
			activity.progressDialog.cancleDialog();
			ToastUtil.showMessage(activity.context, "联网加载数据失败");
			activity.noIntentLayout.setVisibility(View.VISIBLE);
			if (activity.newsListView != null){
				activity.newsListView.setVisibility(View.GONE);
			}
			if (activity.refreshing){
				activity.refreshableView.loadSuccess(false);
				activity.refreshing = false;
			}
			break;
		case 100:
			activity.progressDialog.cancleDialog();
			// A logout while the avatar was loading leaves no user and nothing to show.
			if (AppState.loggedInUser == null) {
				break;
			}
			Bitmap bmp= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+AppState.loggedInUser.getmId()+"$touxiang.jpg");
			if (null != bmp) {
				BitmapDrawable bd = new BitmapDrawable(bmp);
				activity.photoImage.setImageDrawable(bd);
			}
			break;
		case 400001:
			// err 400 parses the version, shows the update dialog and clears AppState.isOnline,
			// which the news branch checks before calling checkAppVersion again.
			if ("400".equals(err)) {
				activity.parseVersion(jsonObject);
				activity.showUpdateDialog();
				AppState.isOnline = false;
			}else if ("401".equals(err)) {
			}
			
			break;
		case 600001:
			activity.showLoading = false;
			activity.progressDialog.cancleDialog();
			// A non-zero pageOffset hides the load-more footer. Offset 0 is the page that also
			// refreshes banners and re-enables load-more.
			if (activity.pageOffset > 0) {
				activity.loadMoreLayout.setVisibility(View.GONE);
			}
			try {
				// err is "" when parsing failed, so a malformed reply matches none of these codes
				// and only ends a pending refresh through the last branch.
				if (err.equals("600")) {
					AppState.needsReload = false;
					activity.parseNews(jsonObject);
					if (activity.pageOffset == 0) {
						activity.refreshBanners();
						activity.isLoadingMore = true;
					}
					activity.noIntentLayout.setVisibility(View.GONE);
					if (activity.newsListView != null){
						activity.newsListView.setVisibility(View.VISIBLE);
					}
					if (activity.refreshing){
						activity.refreshableView.loadSuccess(true);
						activity.refreshing = false;
						activity.noMoreDescText.setVisibility(View.GONE);
					}
					// The version check runs after a successful load only while lastResultCode is
					// 0 and isOnline is true.
					if (AppState.lastResultCode == 0 && AppState.isOnline) {
						activity.checkAppVersion();
					}
				}else if (err.equals("601")) {
					if (activity.refreshing){
						activity.refreshableView.loadSuccess(false);
						activity.refreshing = false;
					}
				}else if (err.equals("602")) {
					// 602 turns off further loading and shows the no-more text, and is reported to
					// a pending refresh as a failure.
					activity.isLoadingMore = false;
					activity.noMoreDescText.setVisibility(View.VISIBLE);
					if (activity.refreshing){
						activity.refreshableView.loadSuccess(false);
						activity.refreshing = false;
					}
				}else if (activity.refreshing) {
					activity.refreshableView.loadSuccess(false);
					activity.refreshing = false;
				}
			} catch (Exception e) {
				ToastUtil.showMessage(activity.context, "加载数据失败");
			}
			break;
		case 3:
			activity.progressDialog.cancleDialog();
			try {
				// Banners use 400 as their success code. Any other code or a parsing exception is
				// ignored once the dialog is closed.
				if ("400".equals(err)) {
					activity.parseBanners(jsonObject);
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
	
}

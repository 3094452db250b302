/*
 * Dispatches results of the activity's requests by m.what: 1 is the organisation list, 5
 * provinces, 6 cities, 3 a city reload from the local database and 100 the avatar, while 0 and -1
 * only close the progress dialog. JSON replies are parsed here, and their err code chooses between
 * handing the object to the activity's parse method and a failure toast. Every failing JSON path
 * closes the dialog. On success, case 6 is the one that does not close it here.
 */
package com.jaldatia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.jaldatia.adapter.CityAdapter;
import app.state.AppState;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class JiaxiaoHandler extends Handler{
	final JiaxiaoActivity activity;
	JiaxiaoHandler(JiaxiaoActivity ats){
		activity = ats;
	}
	public void handleMessage(Message m){
		switch (m.what) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject((String) m.obj);
				String err = jsonObject.getString("err");
				// For err 400 the dialog is closed only after parseOrgs returns. Any err other
				// than 400 or 401 gets the generic list-failure toast.
				if (err.equals("400")){
					AppState.isNetworkAvailable = false;
					activity.parseOrgs(jsonObject);
					activity.processDialog.cancleDialog();
				}else if (err.equals("401")) {
					// For err 401 the old list is cleared and the adapter notified, so schools
					// from the previous city are not left on screen beside the no-schools toast.
					activity.processDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "对不起暂时没有"+activity.cityName+"地区的驾校信息");
					activity.jiaxiaoList.clear();
					activity.jiaxiaoAdapter.notifyDataSetChanged();
				}else {
					activity.processDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "获取驾校列表失败");
				}
			} catch (Exception e) {
				activity.processDialog.cancleDialog();
				ToastUtil.showMessage(activity.context, "加载驾校列表数据出现解析异常");
			}
			
			break;
		case 5:
			try {
				JSONObject jsonObject = new JSONObject((String) m.obj);
				String err = jsonObject.getString("err");
				// Provinces use 400 as their success code, while cities below use 500.
				if (err.equals("400")){
					activity.parseProvinces(jsonObject);
					activity.processDialog.cancleDialog();
				}else {
					ToastUtil.showMessage(activity.context, "获取省份失败");
					activity.processDialog.cancleDialog();
				}
			} catch (Exception e) {
				ToastUtil.showMessage(activity.context, "解析出现异常");
				activity.processDialog.cancleDialog();
			}
			
			break;
		case 6:
			try {
				JSONObject jsonObject = new JSONObject((String) m.obj);
				String err = jsonObject.getString("err");
				if (err.equals("500")){
					// On success the progress dialog is left open here, unlike the failure paths.
					activity.parseCities(jsonObject);
				}else {
					activity.processDialog.cancleDialog();
					ToastUtil.showMessage(activity.context, "获取城市失败");
				}
			} catch (Exception e) {
				activity.processDialog.cancleDialog();
				ToastUtil.showMessage(activity.context, "解析出现异常");
			}
			
			break;
		case 3:
			// Reloads cities for the current provinceCode from the local database and installs a
			// fresh adapter on the city list. The province adapter is notified as well.
			activity.cityList = activity.dbHelper.loadCitiesByProvince(activity.provinceCode);
			activity.cityAdapter = new CityAdapter(activity.context, activity.cityList);
			activity.cityListView.setAdapter(activity.cityAdapter);
			activity.cityAdapter.notifyDataSetChanged();
			activity.provinceAdapter.notifyDataSetChanged();
			break;
		case -1:
			activity.processDialog.cancleDialog();
			break;
		case 100:
			activity.processDialog.cancleDialog();
			// The avatar file is named by the logged-in user's id plus a fixed suffix. A null
			// decode leaves the current image.
			Bitmap bmp= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+AppState.loggedInUser.getmId()+"$touxiang.jpg");
			if (null != bmp) {
				BitmapDrawable bd = new BitmapDrawable(bmp);
				activity.photoImage.setImageDrawable(bd);
			}
			break;
		case 0:
			activity.processDialog.cancleDialog();
			break;
		default:
			break;
		}
	}
}

/*
 * Turns messages posted to this handler into updates on the detail fragment. It first tries to
 * parse m.obj as JSON and read its err and msg fields, then dispatches on m.what. Depending on the
 * code it closes the loading dialog and shows a toast, reloads the avatar image, or binds
 * organisation data when err is 500.
 */
package com.jaldatia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.state.AppState;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class JiaXiaoDetailFragmentHandler extends Handler{
	final JiaXiaoDetailFragment activity;
	JiaXiaoDetailFragmentHandler(JiaXiaoDetailFragment ats){
		activity = ats;
	}
	public void handleMessage(Message m){
		JSONObject jsonObject = null;
		String err = "";
		try {
			jsonObject = new JSONObject((String) m.obj);
			err = jsonObject.getString("err");
			jsonObject.getString("msg");
		} catch (Exception e) {
			// Codes 3, 4 and 100 carry no JSON, so a parse failure is expected for them and must
			// not raise the no-response toast. Any other code that fails to parse gets that toast
			// and still reaches the switch with err left as "".
			if (m.what != 3 && m.what != 4 && m.what != 100) {
				activity.loadingDialog.cancleDialog();
				ToastUtil.showMessage(activity.activityContext, "服务器无响应");
			}
		}
		switch (m.what) {
		case 3:
			activity.loadingDialog.cancleDialog();
			ToastUtil.showMessage(activity.activityContext, "数据解析失败");
			break;
		case 4:
			activity.loadingDialog.cancleDialog();
			ToastUtil.showMessage(activity.activityContext, "联网 失败");
			break;
		case 100:
			activity.loadingDialog.cancleDialog();
			// The avatar file on external storage is named by the logged-in user's id plus a fixed
			// suffix. A null decode, such as a missing file, leaves the current image in place.
			Bitmap bmp= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+AppState.loggedInUser.getmId()+"$touxiang.jpg");
			if (null != bmp) {
				BitmapDrawable bd = new BitmapDrawable(bmp);
				activity.photoImage.setImageDrawable(bd);
			}
			break;
		case 500001:
			try {
				activity.loadingDialog.cancleDialog();
				
				// err stays "" when parsing failed, so binding happens only for a well-formed
				// reply whose err is 500.
				if (err.equals("500")){
					activity.bindOrgInfo(jsonObject);
				}else if (err.equals("501")) {
				}
			} catch (Exception e) {
				
			}
			
			break;
		default:
			break;
		}
	}
}

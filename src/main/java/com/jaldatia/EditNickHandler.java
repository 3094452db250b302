/*
 * Handles the reply to a nickname change. The JSON is parsed for every message before the switch.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import app.state.AppState;

import org.json.JSONObject;

/*
 * 修改昵称
 */
class EditNickHandler extends Handler {

	final EditNickActivity editNickActivity;
	
	EditNickHandler(EditNickActivity editNickActivity) {
		super();
		this.editNickActivity = editNickActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String msgObj = (String) msg.obj;
		String err="";
		String msgStr="";
		// If parsing fails, err stays "", so case 13000 matches neither branch and only closes the
		// dialog again.
		try{
			JSONObject json = new JSONObject(msgObj);
			err = json.getString("err");
			msgStr=json.getString("msg");
		} catch (Exception e) {
			editNickActivity.processDialog.cancleDialog();
			ToastUtil.showMessage(editNickActivity.ctx, "服务器无反应");
		}
		switch (what) {
		case 13000:
			editNickActivity.processDialog.cancleDialog();
			// "1300" stores the text currently in nickEt, not a value from the reply, then returns
			// result code 2 to the caller.
			if("1300".equals(err)){
				AppState.loggedInUser.setNickName(editNickActivity.nickEt.getText().toString());
				editNickActivity.setResult(2);
				editNickActivity.finish();
			}else if("1301".equals(err)){
				// "1301" shows the server's own msg text.
				ToastUtil.showMessage(editNickActivity.ctx, msgStr);
			}
			break;
        default:
            break;
		}
	}
}

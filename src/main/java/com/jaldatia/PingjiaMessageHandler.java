/*
 * Processes the reply to an evaluation-record request for CoachPingjiaYuyucheFragment by parsing
 * msg.obj as JSON for its err and msg fields. For message 60001, an err of "600" hides the no-data
 * view and hands the JSON to updateListData. Any other err shows that view with a toast naming the
 * fragment's date. The progress dialog is cancelled on every path through case 60001.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class PingjiaMessageHandler extends Handler {
	  final CoachPingjiaYuyucheFragment fragment;

	PingjiaMessageHandler(
			CoachPingjiaYuyucheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		//解析返回数据,改变listview的数据
		int what = msg.what;
		String jsonString = (String)msg.obj ;
		String err = "";
		String info = "";
		JSONObject jsonObj = null;
		// If parsing fails, err stays "", so a 60001 message also goes on to the no-records branch
		// after this error toast.
		try {
			jsonObj = new JSONObject(jsonString);
			err = jsonObj.getString("err");
			info = jsonObj.getString("msg");
		} catch (Exception e) {
			fragment.processDialog.cancleDialog();
			Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
		}
		switch (what) {

		case 60001:
			if("600".equals(err)){
				try {
					fragment.noDate.setVisibility(View.GONE);
					fragment.updateListData(jsonString);

				} catch (Exception e) {
					fragment.processDialog.cancleDialog();
					Toast.makeText(fragment.context, "解析数据出现异常", Toast.LENGTH_SHORT).show();
					return;
				}
				// This runs only when updateListData did not throw.
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, "获取评价记录成功", Toast.LENGTH_SHORT).show();
			}else{
				fragment.noDate.setVisibility(View.VISIBLE);
				fragment.processDialog.cancleDialog();
				Toast.makeText(fragment.context, fragment.date+" 这一天没有评价记录", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}

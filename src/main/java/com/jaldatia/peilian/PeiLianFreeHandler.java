/*
 * Receives the fragment's request replies: it parses each one to read err, and for what 70001
 * either passes the response to parseFreeList when err is "700" or shows the no-data label
 * otherwise, cancelling the progress dialog on both paths.
 */
package com.jaldatia.peilian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class PeiLianFreeHandler extends Handler {
	final PeiLianFreeFragment fragment;
	
	PeiLianFreeHandler(PeiLianFreeFragment freeFragment) {
		super();
		fragment = freeFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String response = (String) msg.obj;
		// Left empty when parsing fails, so case 70001 then shows the no-data label.
		String err = "";
		try {
			JSONObject root = new JSONObject(response);
			err = root.getString("err");
			String msgContent = root.getString("msg");
		} catch (Exception e) {
			fragment.dialogUtil.cancleDialog();
			Toast.makeText(fragment.appContext, "解析数据出现异常", Toast.LENGTH_SHORT).show();
		}
		switch (what) {
		case 70001:
			if("700".equals(err)){
				try {
					fragment.noDataView.setVisibility(View.GONE);
					fragment.parseFreeList(response);
				} catch (Exception e) {
					fragment.dialogUtil.cancleDialog();
					Toast.makeText(fragment.appContext, "解析数据出现异常", Toast.LENGTH_SHORT)
							.show();
				}
				fragment.dialogUtil.cancleDialog();
			}else{
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.dialogUtil.cancleDialog();
			}
			break;
		}
	}
}

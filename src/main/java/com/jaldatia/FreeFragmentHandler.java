/*
 * Handles the record-list reply for FreeFragment. It reads err and msg from the JSON first, then
 * for code 70001 either parses the records or shows the empty-data view. It closes the dialog on
 * every path through that case.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class FreeFragmentHandler extends Handler {
	
	final FreeFragment freeFragment;

	FreeFragmentHandler(FreeFragment freeFragment) {
		super();
		this.freeFragment = freeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String msgObj = (String) msg.obj;
		String err="";
		String msgStr="";
		// On a parse failure err stays "", so case 70001 takes the else branch and shows
		// noDataView after the toast.
		try{
			JSONObject json = new JSONObject(msgObj);
			// 获取err的值
			err = json.getString("err");
			// 获取msg的值
			msgStr = json.getString("msg");
		} catch (Exception e) {
			freeFragment.dialogUtil.cancleDialog();
			ToastUtil.showMessage(freeFragment.context, "解析数据出现异常");
		}
		switch (what) {
		case 70001:
			if("700".equals(err)){
				try {
					freeFragment.noDataView.setVisibility(View.GONE);
					freeFragment.parseRecords(msgObj);
				} catch (Exception e) {
					freeFragment.dialogUtil.cancleDialog();
					ToastUtil.showMessage(freeFragment.context, "解析数据出现异常");
				}
				// This runs after both success and the catch, so the dialog closes either way.
				freeFragment.dialogUtil.cancleDialog();
			}else{
				freeFragment.noDataView.setVisibility(View.VISIBLE);
				freeFragment.dialogUtil.cancleDialog();
			}
			break;
        default:
            break;
		}
	}
}

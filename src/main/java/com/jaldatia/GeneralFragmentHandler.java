/*
 * Processes the record-list reply for GeneralFragment: err and msg are read first, then code 70001
 * with err "700" hides noDataView and calls parseRecords, while any other err shows noDataView.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

class GeneralFragmentHandler extends Handler {
	
	final GeneralFragment generalFragment;

	GeneralFragmentHandler(GeneralFragment generalFragment) {
		super();
		this.generalFragment = generalFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		String msgObj = (String) msg.obj;
		String err="";
		String msgStr="";
		// If the JSON cannot be read, err remains "", so the 70001 case falls into the empty-data
		// branch.
		try{
			JSONObject json = new JSONObject(msgObj);
			// 获取err的值
			err = json.getString("err");
			// 获取msg的值
			msgStr = json.getString("msg");
		} catch (Exception e) {
			generalFragment.dialogUtil.cancleDialog();
			ToastUtil.showMessage(generalFragment.context, "解析数据出现异常");
		}
		switch (what) {
		case 70001:
			if("700".equals(err)){
				try {
					generalFragment.noDataView.setVisibility(View.GONE);
					generalFragment.parseRecords(msgObj);
				} catch (Exception e) {
					generalFragment.dialogUtil.cancleDialog();
					ToastUtil.showMessage(generalFragment.context, "解析数据出现异常");
				}
				// Reached whether parseRecords succeeded or threw, so the dialog is always
				// dismissed for code 70001.
				generalFragment.dialogUtil.cancleDialog();
			}else{
				generalFragment.noDataView.setVisibility(View.VISIBLE);
				generalFragment.dialogUtil.cancleDialog();
			}
			break;
        default:
            break;
		}
	}
}

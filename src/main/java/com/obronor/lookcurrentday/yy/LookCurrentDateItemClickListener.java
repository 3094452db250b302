/*
 * Reacts to a tap on a booking entry by recording the selection in the activity. For an entry
 * already applied for, it shows a toast and, for type "2", opens the pay prompt again. For any
 * other entry, it validates the entry and opens the apply prompt.
 */
package com.obronor.lookcurrentday.yy;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;

/**
 * 查看当天的预约信息列表项目点击监听器
 */
class LookCurrentDateItemClickListener implements
		AdapterView.OnItemClickListener {
	final LookCurrentDateYyActivity activity;
	LookCurrentDateItemClickListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserYyModel userYyModel = activity.yyList.get(position);
		// These are stored before any dialog opens, because the dialog buttons and the response
		// handler read selectedPosition and modelType later.
		activity.selectedPosition = position;
		activity.modelType=userYyModel.getType();
		if ("1".equals(userYyModel.getIFApply())) {
			ToastUtil.showMessage(activity.context,"已经申请");
			if("2".equals(userYyModel.getType())){
				activity.showPayDialog();
			}
		} else {
			// A type "1" entry needs IFTongyi "1" before validation; other types skip this check.
			if ("1".equals(userYyModel.getType())) {
				if(!"1".equals(userYyModel.getIFTongyi())){
					ToastUtil.showMessage(activity.context,"教练没有同意,不能进行申请");
					return;
				}
			}
			String[] validStrings = activity.checkBookingValidity(userYyModel);
			if (null != validStrings && validStrings.length == 2) {
				if ("no".equals(validStrings[0])) {
					ToastUtil.showMessage(activity.context,validStrings[1]);
				} else if ("yes".equals(validStrings[0])) {
					activity.showBookingDialog();
				}
			}
		}
	}

}

/*
 * Handles the pay button of the shared dialog for the selected entry. It blocks payment when the
 * entry is not yet applied for, is already paid, or has a yy_money of "0"; otherwise it opens
 * YyPayActivity with the entry.
 */
package com.obronor.lookcurrentday.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldatia.view.ToastUtil;
import com.jaldatia.yy.pay.YyPayActivity;

import java.io.Serializable;

/**
 * 查看当天的预约信息支付按钮点击监听器
 */
class LookCurrentDatePayListener implements View.OnClickListener {
	final LookCurrentDateYyActivity activity ;
	LookCurrentDatePayListener(LookCurrentDateYyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.close();
		if ("1".equals(activity.yyList.get(activity.selectedPosition).getIFApply())) {
			if("1".equals(activity.yyList.get(activity.selectedPosition).getIf_pay())){
				ToastUtil.showMessage(activity.context,"已经支付");
			}else if("0".equals(activity.yyList.get(activity.selectedPosition).getYy_money())){
				ToastUtil.showMessage(activity.context,"预约驾校还未设置预约费用,不能进行支付");
			}else{
			Intent intent = new Intent(activity.context, YyPayActivity.class);
			Bundle bundle = new Bundle();
			// The entry is cast to Serializable to go into the Bundle, so the cast throws
			// ClassCastException if UserYyModel does not implement it.
			bundle.putSerializable("userYyModel", (Serializable) activity.yyList.get(activity.selectedPosition));
			intent.putExtras(bundle);
			// Request code 2 makes the activity's onActivityResult reload the list when the pay
			// screen returns.
			activity.startActivityForResult(intent,2);
			}
		} else{
			ToastUtil.showMessage(activity.context,"还没申请，不能进行支付");
		} 
	}

}

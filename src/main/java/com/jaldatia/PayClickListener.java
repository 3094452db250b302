/*
 * Starts payment for the selected reservation. After closing the order dialog, it refuses paid or
 * unpriced reservations with a toast; otherwise it opens YyPayActivity with the tab and
 * reservation in a Bundle.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;
import com.jaldatia.yy.pay.YyPayActivity;

class PayClickListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	PayClickListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderMessageDialog.close();

		// 支付
		if (activity.selectedReservation != null) {
			// On tab "0" the paid flag is read from reservations at selectedPosition, not from
			// selectedReservation itself.
			if ("0".equals(activity.currentTab)
					&& "1".equals(((UserYyModel) activity.reservations
							.get(activity.selectedPosition)).getIf_pay())) {
				ToastUtil.showMessage(activity.context, "已经支付");
			} else if ("0".equals(activity.selectedReservation.getYy_money())) {
				ToastUtil.showMessage(activity.context, "预约驾校还未设置预约费用,不能进行支付");
			} else {
				Intent intent = new Intent(activity.context,
						YyPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("listType", activity.currentTab);
				bundle.putSerializable("userYyModel",
						activity.selectedReservation);
				intent.putExtras(bundle);
				// Tab "0" uses request code 2 and tab "1" uses code 3. Any other tab value builds
				// the intent but starts nothing.
				if ("0".equals(activity.currentTab)) {
					activity.startActivityForResult(intent, 2);
				} else if ("1".equals(activity.currentTab)) {
					activity.startActivityForResult(intent, 3);
				}
			}
		}
	}
}

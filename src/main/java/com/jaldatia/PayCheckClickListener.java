/*
 * Closes the order message dialog, then checks the selected reservation's time with
 * computeValidRange. It either shows the returned reason or applies the reservation.
 */
package com.jaldatia;

import android.view.View;

import com.jaldatia.view.ToastUtil;

class PayCheckClickListener implements View.OnClickListener {

	final YuCheStuActivity activity;

	PayCheckClickListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderMessageDialog.close();
		// 约课时间验证
		if (activity.selectedReservation != null) {

			// A usable result has two entries: "no" plus a message to show, or "yes" to go ahead.
			// Null, any other length or any other first value does nothing.
			String[] checkActs = activity.computeValidRange(activity.selectedReservation);

			if (checkActs == null)
				return;
			if (checkActs.length != 2)
				return;

			if ("no".equals(checkActs[0])) {
				ToastUtil.showMessage(activity.context, checkActs[1]);
			} else if ("yes".equals(checkActs[0])) {
				activity.applyReservation(activity.selectedReservation);
			}

		}
	}
}

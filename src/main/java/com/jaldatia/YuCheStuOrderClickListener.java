/*
 * Handles a tap in the payment list. The tapped entry becomes selectedReservation and is checked
 * for the paid, invalid and expired states, in that order. Only an entry that passes all three
 * checks opens the payment prompt.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ToastUtil;

/**
 * listener for selecting a reservation to pay
 */
class YuCheStuOrderClickListener implements AdapterView.OnItemClickListener {
    final YuCheStuActivity activity;

    YuCheStuOrderClickListener(YuCheStuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry comes from the adapter's own list, not from the reservations field that
        // YuCheStuPayClickListener reads.
        UserYyModel model = activity.reservationSwipeAdapter.getList().get(position);
        activity.selectedReservation = model;
        String reservationTime = StringUtils.changeDate(model.getSDT());
        String now = StringUtils.getCurrentTimes();
        if ("1".equals(model.getIf_pay())) {
            ToastUtil.showMessage(activity.context, "已经支付");
        } else if ("1".equals(model.getIFinvalid())) {
            ToastUtil.showMessage(activity.context, "订单已作废,无法进行支付");
        } else if (StringUtils.CompareTimes(reservationTime, now)) {
            ToastUtil.showMessage(activity.context, "预约记录已经失效");
        } else {
            activity.showPaymentPrompt();
        }
    }
}

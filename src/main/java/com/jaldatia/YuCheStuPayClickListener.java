/*
 * Handles a tap on an entry of the activity's reservations list. It stores the entry and its
 * position as the selection, then decides whether to prompt for payment.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.view.ToastUtil;

/**
 * listener for selecting a reservation to view/pay
 */
class YuCheStuPayClickListener implements AdapterView.OnItemClickListener {
    final YuCheStuActivity activity;

    YuCheStuPayClickListener(YuCheStuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserYyModel model = activity.reservations.get(position);
        activity.selectedReservation = model;
        activity.selectedPosition = position;
        // An invalid entry is rejected first. After that only type "2" entries are handled: a paid
        // entry shows a paid notice and an unpaid one opens the payment prompt. Any other type
        // does nothing visible.
        if ("1".equals(model.getIFinvalid())) {
            ToastUtil.showMessage(activity.context, "订单已作废,无法进行支付");
        } else if ("2".equals(model.getType())) {
            if ("1".equals(model.getIf_pay())) {
                ToastUtil.showMessage(activity.context, "已付款");
            } else {
                activity.showPaymentPrompt();
            }
        }
    }
}

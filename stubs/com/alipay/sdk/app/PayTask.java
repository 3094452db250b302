// Stand-in for the Alipay SDK (billing): pay() always answers unpaid, status 6001 (the user
// cancelled), in Alipay's result format resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}

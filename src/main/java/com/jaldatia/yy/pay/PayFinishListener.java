/*
 * Dialog button listener that closes the owning YyPayActivity whichever button was clicked.
 */
package com.jaldatia.yy.pay;

import android.content.DialogInterface;

class PayFinishListener implements DialogInterface.OnClickListener {
	final YyPayActivity activity;

	PayFinishListener(YyPayActivity yyPayActivity) {
		this.activity = yyPayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

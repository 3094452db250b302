/*
 * Handler callback that forwards each message to AgreedItemClickListener.handleMessage.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

final class HandlerCallback implements Handler.Callback {
	 HandlerCallback() {
	}

	public boolean handleMessage(Message msg) {
		AgreedItemClickListener.handleMessage(msg);
		// Returning false lets the owning Handler's own handleMessage run too.
		return false;
	}
}

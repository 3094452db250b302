/*
 * Handler for the order question activity whose empty handleMessage ignores every message sent to
 * it.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

	class OrderQuestionEmptyHandler extends Handler{
		private final OrderQuestionActivity activity;
		OrderQuestionEmptyHandler(OrderQuestionActivity activity){
			this.activity=activity;
		}
		@Override
		public void handleMessage(Message msg) {
	
		}
		
	}

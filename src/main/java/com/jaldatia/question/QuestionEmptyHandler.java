/*
 * Handler for the question activity whose empty handleMessage ignores every message sent to it.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

	class QuestionEmptyHandler extends Handler{
		private final QuestionActivity activity;
		QuestionEmptyHandler(QuestionActivity activity){
			this.activity=activity;
		}
		@Override
		public void handleMessage(Message msg) {
	
		}
		
	}

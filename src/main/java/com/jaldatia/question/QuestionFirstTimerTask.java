/*
 * Timer task whose run sends a new message with what 1 to the activity's handler; obj stays null.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

	class QuestionFirstTimerTask extends TimerTask{
		private final QuestionActivity activity;
		QuestionFirstTimerTask(QuestionActivity activity){
			this.activity=activity;
		}
		public void run() {
			Message message = new Message();
			message.what =1;
			activity.handler.sendMessage(message);
		}
	}

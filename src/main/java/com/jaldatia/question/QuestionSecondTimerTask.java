/*
 * Timer task whose run sends a new message with what 2 to the activity's handler; obj stays null.
 */
package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

	class QuestionSecondTimerTask extends TimerTask{
		private final QuestionActivity activity;
		QuestionSecondTimerTask(QuestionActivity activity){
			this.activity=activity;
		}
		public void run() {
			Message message = new Message();
			message.what =2;
			activity.handler.sendMessage(message);
		}
	}

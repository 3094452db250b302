package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

/**
 * task that tells the handler to select the question at num
 *
 * 通知回到當前題目的定时器任务
 */
class RandomQuestionHideTask extends TimerTask {
    RandomQuestionHideTask(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void run(){
        Message message   =	new  Message();
        // Code 2 tells the handler to select the page at num. This moves the work from the timer
        // thread onto the handler.
        message.what=2;
        activity.handler.sendMessage(message);
    }
}

package com.jaldatia.question;

import android.os.Message;

import java.util.TimerTask;

/**
 * task that tells the handler to move to the next question
 *
 * 通知切換到下一題的定时器任务
 */
class RandomQuestionShowTask extends TimerTask {
    RandomQuestionShowTask(RandomQuestionActivity parent) {
        activity = parent;
    }

    final RandomQuestionActivity activity;

    @Override
    public void run() {
        Message message = new Message();
        // Code 1 tells the handler to advance to currentPosition + 1. This moves the work from the
        // timer thread onto the handler.
        message.what = 1;
        activity.handler.sendMessage(message);

    }

}

/*
 * Timer tasks post here so that page changes run on the thread that created this handler, not on
 * the timer thread. Message what 1 moves to the next page, 2 returns to page num, and 3 lets
 * answers be tapped again; any other code does nothing.
 */
package com.jaldatia.question;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class MyErrorKmOneQuestionActivity$1 extends Handler {
    final MyErrorKmOneQuestionActivity activity;

    MyErrorKmOneQuestionActivity$1(MyErrorKmOneQuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Timer timer = null;
        // A Timer sent as obj is cancelled once its page change is done. The tasks in $15 and $16
        // send no obj, so their messages cancel nothing here.
        if (msg.obj instanceof Timer)
            timer = (Timer) msg.obj;
        switch (what) {

            case 1:
                /*自动下一题*/
                activity.tvNum.setText((activity.num + 1) + "/" + activity.examinations.size());
                // The counter text is built from num, but the page index comes from
                // currentPosition plus one.
                activity.viewFlow.setSelection(activity.currentPosition + 1);
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case 2:
                /*判断后自动追问*/
                activity.viewFlow.setSelection(activity.num);
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case 3:
                /*可以点击争取的答案*/
                activity.mCanTouch = true;
                break;
        }
    }
}

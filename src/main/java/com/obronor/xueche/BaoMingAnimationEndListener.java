/*
 * First half of the sign-up screen's back-and-forth rotation: when an animation ends while
 * activity.animating is true, the view is restarted with reverseRotate.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报名页面循环动画结束监听器 - 第一步
 */
class BaoMingAnimationEndListener implements Animation.AnimationListener {

    private final StudyBaoMingActivity activity;
    private final View view;

    BaoMingAnimationEndListener(StudyBaoMingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once animating turns false nothing new is started, so the view comes to rest after the
        // animation that just ended.
        if (activity.animating) {
            // Resetting forwardRotate returns it to its start so it can run again on the next
            // turn.
            activity.forwardRotate.reset();
            view.startAnimation(activity.reverseRotate);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

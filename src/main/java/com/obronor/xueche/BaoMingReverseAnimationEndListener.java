/*
 * Second half of the sign-up screen rotation: when an animation ends while activity.animating is
 * true, forwardRotate is put back on the view, so this listener and the first-step one can keep
 * alternating the two rotations.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报名页面循环动画结束监听器 - 第二步
 */
class BaoMingReverseAnimationEndListener implements Animation.AnimationListener {

    private final StudyBaoMingActivity activity;
    private final View view;

    BaoMingReverseAnimationEndListener(StudyBaoMingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.animating) {
            // Resetting reverseRotate returns it to its start before it is needed again.
            activity.reverseRotate.reset();
            view.startAnimation(activity.forwardRotate);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

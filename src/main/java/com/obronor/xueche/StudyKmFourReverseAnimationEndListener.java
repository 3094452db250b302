/*
 * Step two of the subject-four rotation loop: while activity.dialogShowing is true, each ended
 * animation resets rotateLeft and starts rotateRight on the view, mirroring the step-one listener.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 科目四旋转动画结束监听器 - 第二步
 */
class StudyKmFourReverseAnimationEndListener implements Animation.AnimationListener {

    private final StudyKmFourActivity activity;
    private final View view;

    StudyKmFourReverseAnimationEndListener(StudyKmFourActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A false flag breaks the alternation and leaves the view after its last rotation.
        if (activity.dialogShowing) {
            activity.rotateLeft.reset();
            view.startAnimation(activity.rotateRight);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

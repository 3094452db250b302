/*
 * Step one of the subject-one rotation loop: each time an animation ends while
 * activity.dialogShowing is true, rotateRight is reset and rotateLeft is started on the same view.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 科目一旋转动画结束监听器 - 第一步
 */
class StudyKmOneAnimationEndListener implements Animation.AnimationListener {

    private final StudyKmOneActivity activity;
    private final View view;

    StudyKmOneAnimationEndListener(StudyKmOneActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When dialogShowing is false nothing is started, so the loop ends with the animation that
        // just finished.
        if (activity.dialogShowing) {
            activity.rotateRight.reset();
            view.startAnimation(activity.rotateLeft);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

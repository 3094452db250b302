/*
 * Step two of the subject-two swing loop: while activity.pressed is true, each ended animation
 * resets swingBack and starts swingForward on the view, mirroring the step-one listener.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 科目二循环动画监听器 - 第二步
 */
class StudyKmTwoReverseAnimationEndListener implements Animation.AnimationListener {

    private final StudyKmTwoActivity activity;
    private final View view;

    StudyKmTwoReverseAnimationEndListener(StudyKmTwoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A false flag breaks the alternation and leaves the view where its last swing ended.
        if (activity.pressed) {
            activity.swingBack.reset();
            view.startAnimation(activity.swingForward);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Step one of the subject-three swing loop: each time an animation ends while activity.pressed is
 * true, swingForward is reset and swingBack is started on the same view.
 */
package com.obronor.xueche;

import android.view.View;
import android.view.animation.Animation;

/**
 * 科目三循环动画监听器 - 第一步
 */
class StudyKmThreeAnimationEndListener implements Animation.AnimationListener {

    private final StudyKmThreeActivity activity;
    private final View view;

    StudyKmThreeAnimationEndListener(StudyKmThreeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When pressed is false nothing is started, so the swing stops after the animation that
        // just ended.
        if (activity.pressed) {
            activity.swingForward.reset();
            view.startAnimation(activity.swingBack);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

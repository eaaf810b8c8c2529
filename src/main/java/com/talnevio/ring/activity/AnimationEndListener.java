/*
 * Shows the owner's multi-choice menu by making owner.menuLayout visible when the animation it is
 * attached to ends. The start and repeat callbacks do nothing, so a repeating animation shows the
 * menu only after its final run.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后显示多选菜单。 */
class AnimationEndListener implements Animation.AnimationListener {

    final MyRingtoneBoxActivity owner;

    AnimationEndListener(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The menu is shown only once the animation has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.menuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后显示设置彩铃布局。 */
class SetRingtoneAnimationListener implements Animation.AnimationListener {

    final MyRingtoneBoxActivity owner;

    SetRingtoneAnimationListener(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The layout is shown only once the animation has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.setRingtoneLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

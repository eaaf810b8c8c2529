/*
 * Listens for the end of an animation and sets the owning MusicListAdapter's animationEnded flag
 * to true; start and repeat events are ignored, and nothing here ever sets the flag back to false.
 */
package com.talnevio.ring.adapter;

import android.view.animation.Animation;

/**
 * 动画结束监听器
 * 动画结束时标记适配器的动画状态
 */
class AnimationEndListener implements Animation.AnimationListener {
    /** 拥有者适配器 */
    final MusicListAdapter owner;

    /**
     * 构造方法
     *
     * @param owner 拥有者适配器实例
     */
    AnimationEndListener(MusicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始时不做任何处理
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复时不做任何处理
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animationEnded = true;
    }
}

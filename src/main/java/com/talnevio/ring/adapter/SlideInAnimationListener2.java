/*
 * Animation listener that sets the adapter's animationRunning flag to true when the animation
 * ends; start and repeat events are ignored.
 */
package com.talnevio.ring.adapter;

import android.view.animation.Animation;

class SlideInAnimationListener2 implements Animation.AnimationListener {

    private final PushMessageAdapter adapter;

    SlideInAnimationListener2(PushMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.animationRunning = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

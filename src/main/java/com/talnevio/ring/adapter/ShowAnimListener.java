/*
 * Sets the adapter's animationDone when the shared slide-in animation ends; after that, getView
 * and SetAnimEndListener switch icons without animating.
 */
package com.talnevio.ring.adapter;

import android.view.animation.Animation;

class ShowAnimListener implements Animation.AnimationListener {
    final MusicListAdapter3 adapter;

    ShowAnimListener(MusicListAdapter3 adapter) {
        this.adapter = adapter;
    }



    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.adapter.animationDone = true;
    }
}

package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The current tab's menu is only animated in while still gone; it becomes visible once the
 * slide-in has finished.
 */
class MenuAnimationListener implements Animation.AnimationListener {

    final LoveManagerActivity activity;

    MenuAnimationListener(LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.menuLayouts.get(activity.currentTab).setVisibility(View.VISIBLE);
    }
}

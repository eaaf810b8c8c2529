package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * toggleMenu only starts the slide-in on the current tab's menu; the menu becomes visible once the
 * slide-in has finished. Tab 0 has no menu.
 */
class MenuInAnimationListener implements Animation.AnimationListener {

    final DiyMusicSelectorActivity activity;

    MenuInAnimationListener(DiyMusicSelectorActivity activity) {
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
        switch (activity.currentTab) {
            case 1:
                activity.menuLayout1.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.menuLayout2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}

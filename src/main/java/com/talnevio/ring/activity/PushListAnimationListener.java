package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The menu is only animated in while still gone; it becomes visible once the slide-in has finished.
 */
class PushListAnimationListener implements Animation.AnimationListener {

    final PushListActivity activity;

    PushListAnimationListener(PushListActivity activity) {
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
        activity.menuLayout.setVisibility(View.VISIBLE);
    }
}

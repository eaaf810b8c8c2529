/*
 * Reverses the swap when the slide-out animation ends: hides the selection icon, shows the arrow
 * with the shared multiChoiceInAnim animation and turns off the adapter's selectMode.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final MusicListAdapter adapter;
    private final ViewHolder holder;

    SlideOutAnimationListener(MusicListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.ivPlayState.clearAnimation();
        holder.ivPlayState.setVisibility(View.GONE);
        holder.ivArrow.setVisibility(View.VISIBLE);
        holder.ivArrow.startAnimation(adapter.multiChoiceInAnim);
        // Unlike the slide-in listener, this path does not check animationEnded and never touches
        // the menu.
        adapter.selectMode = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Ends the slide-out of a row's check icon when select mode is left. It hides the check icon,
 * shows the set icon and starts the adapter's shared slideInAnimation on it. It then clears
 * checkVisible, so later binds take getView's static non-select branch.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

class CheckAnimEndListener implements Animation.AnimationListener {
    final MusicListAdapter3 adapter;
    private final ItemViewHolder holder;

    CheckAnimEndListener(MusicListAdapter3 adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }



    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        holder.checkImage.clearAnimation();
        holder.checkImage.setVisibility(View.GONE);
        holder.setImage.setVisibility(View.VISIBLE);
        holder.setImage.startAnimation(adapter.slideInAnimation);
        adapter.checkVisible = false;
    }
}

/*
 * Completes a row's swap from its arrow to its selection icon when the slide-in animation ends,
 * and puts the adapter into select mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.talnevio.ring.activity.LoveManagerActivity;

class SlideInAnimationListener implements Animation.AnimationListener {
    final MusicListAdapter adapter;
    private final ViewHolder holder;

    SlideInAnimationListener(MusicListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.ivArrow.clearAnimation();
        holder.ivArrow.setVisibility(View.GONE);
        holder.ivPlayState.setVisibility(View.VISIBLE);
        // While animationEnded is set, the icon appears without animation and the menu is left as
        // is.
        if (!adapter.animationEnded) {
            // A hidden menu is shown only while select mode is still off; a visible menu is
            // hidden.
            holder.ivPlayState.startAnimation(adapter.multiChoiceInAnim);
            if (((LoveManagerActivity) adapter.context).getMenuVisibility() == View.GONE) {
                if (!adapter.selectMode) {
                    ((LoveManagerActivity) adapter.context).setMenuVisible(true);
                }
            } else {
                ((LoveManagerActivity) adapter.context).setMenuVisible(false);
            }
        }
        // Set after the menu check, so a row finishing while selectMode is false can show the
        // menu, and rows finishing later with the menu hidden leave it hidden.
        adapter.selectMode = true;
    }

    /**
     * Nothing needs to happen on repeat or at start; all the work is done at the end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

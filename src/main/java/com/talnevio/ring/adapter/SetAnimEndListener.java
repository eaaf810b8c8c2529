package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;

/**
 * Finishes the slide-out of a row's set icon on entering select mode by showing the check icon. It
 * sets checkVisible so getView slides checks out when select mode ends.
 */
class SetAnimEndListener implements Animation.AnimationListener {
    final MusicListAdapter3 adapter;
    private final ItemViewHolder holder;

    SetAnimEndListener(MusicListAdapter3 adapter, ItemViewHolder holder) {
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
        holder.setImage.clearAnimation();
        holder.setImage.setVisibility(View.GONE);
        holder.checkImage.setVisibility(View.VISIBLE);
        // The check slides in and the menu toggles only before the shared slide-in has first
        // finished. A hidden menu opens unless checks were already visible, and a visible menu is
        // closed.
        if (!adapter.animationDone) {//去除持续播放动画
            holder.checkImage.startAnimation(adapter.slideInAnimation);
                if (((DiyMusicSelectorActivity) adapter.context).getMenuVisibility() == View.GONE) {
                    if (!adapter.checkVisible) {
                        ((DiyMusicSelectorActivity) adapter.context).toggleMenu(true);
                    }
                } else {
                    ((DiyMusicSelectorActivity) adapter.context).toggleMenu(false);
                }
        }
        adapter.checkVisible = true;
    }
}

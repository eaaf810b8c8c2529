/*
 * Animation listener that, when a hide animation ends, takes the play row out of the layout and
 * clears the adapter's edit mode flag.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    private final PushMessageAdapter adapter;
    private final PushItemHolder holder;

    HideAnimationListener(PushMessageAdapter adapter, PushItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.playRow.clearAnimation();
        holder.playRow.setVisibility(View.GONE);
        // The flag is reset only at the end, so it stays set for the whole run of the hide
        // animation.
        adapter.editMode = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

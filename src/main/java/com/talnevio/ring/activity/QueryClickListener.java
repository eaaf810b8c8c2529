/*
 * Resets the ring label to 查询中... and hides the refresh entry, the empty view and the list. It
 * then shows the rotating progress image and queries again through loadMyRingtones.
 */
package com.talnevio.ring.activity;

import android.view.View;

/** 点"查询"重查的监听器。 */
class QueryClickListener implements View.OnClickListener {

    final MyRingtoneBoxActivity owner;

    QueryClickListener(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.myRingText.setText("查询中...");
        owner.refreshText.setVisibility(View.GONE);
        owner.noResourcesView.setVisibility(View.GONE);
        owner.listViewParent.setVisibility(View.GONE);
        owner.progressView.setVisibility(View.VISIBLE);
        owner.progressImg.startAnimation(owner.progressRotateAnim);
        owner.loadMyRingtones();
    }
}

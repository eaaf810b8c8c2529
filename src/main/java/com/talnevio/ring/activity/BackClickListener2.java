/*
 * Back-button handler for the magazine detail screen. It stops playback first, then asks the
 * activity manager to pop this activity.
 */
package com.talnevio.ring.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final MagazineDetailActivity activity;

    BackClickListener2(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        activity.stopPlayback();
        activity.activityManager.popActivity(activity);
    }
}

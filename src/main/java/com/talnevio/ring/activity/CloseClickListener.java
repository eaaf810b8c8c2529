/*
 * Close-button handler that stops playback first, then pops the category-details activity through
 * its activityManager.
 */
package com.talnevio.ring.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MagazineClassifyDetailsActivity activity;

    CloseClickListener(MagazineClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopPlaying();
        activity.activityManager.popActivity(activity);
    }
}

/*
 * Retries loading the current tab. It hides that tab's empty view and list, shows its progress
 * view with progressAnim running, then calls loadCurrentTab. currentTab must be a valid index into
 * every per-tab view list.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MagazineDetailNextClickListener implements View.OnClickListener {

    private final MagazineDetailActivity activity;

    MagazineDetailNextClickListener(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.noResourcesViews.get(activity.currentTab).setVisibility(View.GONE);
        activity.listViewParents.get(activity.currentTab).setVisibility(View.GONE);
        activity.progressViews.get(activity.currentTab).setVisibility(View.VISIBLE);
        activity.progressImages.get(activity.currentTab).startAnimation(activity.progressAnim);
        activity.loadCurrentTab();
    }

}

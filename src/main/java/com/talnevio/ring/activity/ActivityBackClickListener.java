/*
 * Handles the back button: while the current tab is in multi-choice mode a tap only leaves that
 * mode, and otherwise the activity is popped from its activity manager.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 返回按钮Click监听.
 */
class ActivityBackClickListener implements View.OnClickListener {

    final LoveManagerActivity activity;

    ActivityBackClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.multiChoiceModes[activity.currentTab]) {
            activity.exitMultiChoice();
        } else {
            activity.activityManager.popActivity(activity);
        }
    }
}

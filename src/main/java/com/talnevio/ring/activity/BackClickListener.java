/*
 * Pops the owning suit activity from its activity manager each time the back button is tapped,
 * with no other checks.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 返回按钮Click监听.
 */
class BackClickListener implements View.OnClickListener {

    final BellSuitActivity activity;

    BackClickListener(final BellSuitActivity activity){
    this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.activityManager.popActivity(activity);
    }

}

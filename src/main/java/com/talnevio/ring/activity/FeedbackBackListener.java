/*
 * Closes the feedback screen when clicked, by asking the activity's activityManager to pop that
 * activity instance.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 退出页面
 */
class FeedbackBackListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activityManager.popActivity(activity);
    }

}

/*
 * Returns to the first tab. It broadcasts "com.talnevio.tabLayoutChangeByIndex" with index 0, then
 * pops RingtoneManagerActivity and this download manager activity, in that order.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 返回按钮监听器
 */
class ReturnToTabListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    ReturnToTabListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.talnevio.tabLayoutChangeByIndex");
        intent.putExtra("index", 0);
        activity.sendBroadcast(intent);
        activity.activityManager.popActivity(RingtoneManagerActivity.class);
        activity.activityManager.popActivity(activity);
    }

}

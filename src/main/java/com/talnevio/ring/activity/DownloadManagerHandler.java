/*
 * Routes messages to a DownloadManagerActivity that it reaches only through a weak reference, so a
 * queued message does not keep the activity alive. Code 100000 calls deleteSelected, and any other
 * code is ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 下载管理页消息处理Handler
 */
class DownloadManagerHandler extends Handler {

    private WeakReference<DownloadManagerActivity> activityRef;

    public DownloadManagerHandler(DownloadManagerActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadManagerActivity activity = activityRef.get();
        // Once the activity has been collected, queued messages are dropped without effect.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 100000:
                activity.deleteSelected();
                break;

            default:
                break;
        }
    }

}

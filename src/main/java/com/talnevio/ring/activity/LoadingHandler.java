/*
 * Forwards splash-screen messages to a LoadingActivity held through a weak reference. Codes 100001
 * and 1000050 both call initApp, while other codes, and messages that arrive after the activity is
 * gone, are ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 闪屏页消息处理
 */
class LoadingHandler extends Handler {
    private WeakReference<LoadingActivity> activityRef;

    public LoadingHandler(LoadingActivity activity) {
        activityRef = new WeakReference<LoadingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 100001:
                activity.initApp();
                break;
            case 1000050:
                activity.initApp();
                break;
        }
    }
}

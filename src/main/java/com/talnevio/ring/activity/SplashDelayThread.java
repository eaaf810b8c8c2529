/*
 * Background thread that holds the splash screen until at least 3000 ms have passed since
 * startTime and canEnterMain is true. It checks every 500 ms and then calls gotoNextActivity
 * unless the activity has been destroyed.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.LogUtil;

/**
 * 延时线程
 */
class SplashDelayThread extends Thread {

    final LoadingActivity activity;
    private final long startTime;

    SplashDelayThread(LoadingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // 至少等待3秒且可以进入主页后再跳转
        while (!activity.destroyed) {
            try {
                Thread.sleep(500);
                // Both fields are set by other code and read from this thread; with startTime at 0
                // and canEnterMain set at 1200 ms, the loop exits at the check near 3000 ms.
                if (System.currentTimeMillis() - startTime >= 3000 && activity.canEnterMain) {
                    break;
                }
            } catch (InterruptedException e) {
                // When interrupted, the thread waits another 500 ms and then calls
                // gotoNextActivity at once, without checking the 3-second or canEnterMain
                // conditions.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                }
                LogUtil.info("logintotab2");
                if (!activity.destroyed) {
                    activity.gotoNextActivity();
                }
            }
        }
        if (!activity.destroyed) {
            activity.gotoNextActivity();
        }
    }

}

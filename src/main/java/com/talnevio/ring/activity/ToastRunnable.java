/*
 * Wraps a toast for the magazine detail screen as a Runnable, so it can be posted to a handler and
 * shown on that handler's thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class ToastRunnable implements Runnable {
    final MagazineDetailActivity activity;
    private final String message;

    ToastRunnable(MagazineDetailActivity a, String msg) {
        this.activity = a;
        this.message = msg;
    }

    public void run() {
        ToolsUtil.makeToast(activity, message);
    }
}

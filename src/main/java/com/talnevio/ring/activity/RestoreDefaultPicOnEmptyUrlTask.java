/*
 * Shows the bundled loading_bg drawable in the splash backPic view; LoadingPicCallback posts it
 * when the first picture entry has an empty imgUrl.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;

/**
 * URL为空时恢复默认图片
 */
class RestoreDefaultPicOnEmptyUrlTask implements Runnable {
    final LoadingPicCallback task;

    RestoreDefaultPicOnEmptyUrlTask(LoadingPicCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.imageLoader.displayFromResource(task.outer.backPic, R.drawable.loading_bg);
    }
}

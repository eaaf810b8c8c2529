/*
 * Shows the bundled loading_bg drawable in the splash backPic view; LoadingPicCallback posts it
 * when the server returns an empty picture list.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;

/**
 * 首页图为空时恢复默认图片
 */
class RestoreDefaultPicOnEmptyTask implements Runnable {
    final LoadingPicCallback task;

    RestoreDefaultPicOnEmptyTask(LoadingPicCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.imageLoader.displayFromResource(task.outer.backPic, R.drawable.loading_bg);
    }
}

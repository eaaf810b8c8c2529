/*
 * Displays the downloaded splash picture file in the activity's backPic view through its
 * imageLoader; DownloadPicCallback posts it on startupTask after a successful download.
 */
package com.talnevio.ring.activity;

import java.io.File;

/**
 * 显示下载的首页图
 */
class ShowDownloadedPicTask implements Runnable {
    final DownloadPicCallback callback;
    private final File picFile;

    ShowDownloadedPicTask(DownloadPicCallback callback, File picFile) {
        this.callback = callback;
        this.picFile = picFile;
    }

    @Override
    public void run() {
        callback.outer.imageLoader.displayFromPath(callback.outer.backPic, picFile.getAbsolutePath());
    }
}

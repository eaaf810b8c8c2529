/*
 * Scans the app's music path on a background thread into scannedMusicList. It then asks
 * MainUiHandler to publish the result for tab 2, unless the activity was destroyed during the
 * scan.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.util.FileUtil;

/**
 * 系统本地音乐扫描线程
 */
class NativeMusicLoadThread extends Thread {

    final DiyMusicSelectorActivity activity;

    NativeMusicLoadThread(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list is cleared first, so a rescan does not add to the last result.
        activity.scannedMusicList.clear();
        activity.scanDirectory(FileUtil.getPath(activity));
        if (activity.destroyed) {
            return;
        }
        Message message = new Message();
        message.what = DiyMusicSelectorActivity.MSG_UI_UPDATE;
        message.arg1 = 2;
        message.obj = "ok";
        activity.handler.sendMessage(message);
    }
}

/*
 * Background thread that empties five AppConfig cache folders (images, APK, play cache, music
 * download cache and logs), wrapping the work in start and done updates posted to
 * clearCacheHandler and then asking the activity to recount the cache size.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;

class CacheClearThread extends Thread {

  final SettingActivity activity;

  CacheClearThread(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void run() {
    // Views are changed only through runnables posted to clearCacheHandler, never directly from
    // this thread.
    activity.clearCacheHandler.post(new CacheClearStartRunnable(this));
    FileUtil.delAllFile(AppConfig
        .getImageCachePath(activity));
    FileUtil.delAllFile(AppConfig.getApkPath(activity));
    FileUtil
        .delAllFile(AppConfig.getPlayCachePath(activity));
    FileUtil
        .delAllFile(AppConfig
            .getMusicDownloadCachePath(activity));
    FileUtil.delAllFile(AppConfig.getLogPath(activity));
    activity.clearCacheHandler.post(new CacheClearDoneRunnable(this));
    activity.calculateCacheSize();
  }
}

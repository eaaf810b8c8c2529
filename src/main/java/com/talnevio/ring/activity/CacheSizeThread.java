/*
 * Background thread that adds up the sizes of the same five AppConfig folders that
 * CacheClearThread empties. It formats the total with FileUtil.getFileSizeString and posts it to
 * clearCacheHandler inside a CacheSizeUpdateRunnable.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;

class CacheSizeThread extends Thread {

  final SettingActivity activity;

  CacheSizeThread(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void run() {
    long total = 0;
    long temp = FileUtil.getFilePathSize(AppConfig
        .getImageCachePath(activity));
    // A negative size is skipped rather than added, so an unreadable folder counts as 0; for
    // example sizes 2048, -1 and 512 give a total of 2560.
    if (temp >= 0)
      total += temp;
    temp = FileUtil.getFilePathSize(AppConfig
        .getApkPath(activity));
    if (temp >= 0)
      total += temp;
    temp = FileUtil.getFilePathSize(AppConfig
        .getPlayCachePath(activity));
    if (temp >= 0)
      total += temp;
    temp = FileUtil.getFilePathSize(AppConfig
        .getMusicDownloadCachePath(activity));
    if (temp >= 0)
      total += temp;
    temp = FileUtil.getFilePathSize(AppConfig
        .getLogPath(activity));
    if (temp >= 0)
      total += temp;
    LogUtil.info("getCacheSize()=" + total);
    String s = FileUtil.getFileSizeString(total);
    activity.clearCacheHandler.post(new CacheSizeUpdateRunnable(this, s));
  }
}

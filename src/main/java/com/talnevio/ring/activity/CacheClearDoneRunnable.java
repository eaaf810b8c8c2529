/*
 * Posted by CacheClearThread once deletion ends: toasts that clearing finished and shows a
 * calculating label until CacheSizeUpdateRunnable writes the new size.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class CacheClearDoneRunnable implements Runnable {

  final CacheClearThread thread;

  CacheClearDoneRunnable(CacheClearThread cacheclearthread) {
    thread = cacheclearthread;
  }

  @Override
  public void run() {
    ToolsUtil.makeToast(thread.activity, "缓存清除完成");
    thread.activity.clearCacheText.setText("清除缓存（计算中...）");
  }
}

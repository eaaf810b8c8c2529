/*
 * Posted before deletion starts: makes the clear-cache row unclickable and shows a deleting label;
 * CacheSizeUpdateRunnable later makes the row clickable again.
 */
package com.talnevio.ring.activity;

class CacheClearStartRunnable implements Runnable {

  final CacheClearThread thread;

  CacheClearStartRunnable(CacheClearThread cacheclearthread) {
    thread = cacheclearthread;
  }

  @Override
  public void run() {
    thread.activity.clearCacheLayout.setClickable(false);
    thread.activity.clearCacheText.setText("清除缓存（正在删除...）");
  }
}

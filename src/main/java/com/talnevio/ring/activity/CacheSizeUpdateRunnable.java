/*
 * Writes the formatted cache size into the clear-cache label on the handler's thread and makes the
 * row clickable again, ending the state CacheClearStartRunnable set.
 */
package com.talnevio.ring.activity;

class CacheSizeUpdateRunnable implements Runnable {

  final CacheSizeThread thread;
  private final String sizeText;

  CacheSizeUpdateRunnable(CacheSizeThread cachesizethread, String sizeText) {
    thread = cachesizethread;
    this.sizeText = sizeText;
  }

  @Override
  public void run() {
    thread.activity.clearCacheText.setText("清除缓存（");
    // A bare "0" gets a KB unit appended; any other string is shown as formatted, followed by the
    // closing full-width bracket.
    if ("0".equals(sizeText))
      thread.activity.clearCacheText.append("0 KB）");
    else
      thread.activity.clearCacheText.append((new StringBuilder(String.valueOf(sizeText)))
          .append("）").toString());
    thread.activity.clearCacheLayout.setClickable(true);
  }
}

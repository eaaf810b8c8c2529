/*
 * Handler that holds SettingActivity only through a WeakReference, so a queued message does not
 * keep the activity reachable. Message 100140 runs clearCache; all other codes are ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SettingHandler extends Handler {
  private WeakReference<SettingActivity> settingActivityRef;

  public SettingHandler(SettingActivity activity) {
    this.settingActivityRef = new WeakReference<SettingActivity>(activity);
  }

  @Override
  public void handleMessage(Message msg) {
    SettingActivity activity = settingActivityRef.get();
    switch (msg.what) {
    case 100140:
      activity.clearCache();
      break;
    default:
      break;
    }
  }
}

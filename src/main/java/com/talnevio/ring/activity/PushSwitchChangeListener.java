/*
 * Reacts to the push SwitchButton: it updates the state label, stores the new state in the static
 * AppConfig.enabled, and starts the push service with extras that mark this as a switch change and
 * carry the new value.
 */
package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.SwitchButton;

class PushSwitchChangeListener implements SwitchButton.OnChangeListener {

  final SettingActivity activity;

  PushSwitchChangeListener(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void onChange(SwitchButton test, boolean state) {
    if (state) {
      activity.switchStateText.setText("已打开，接收所有消息");
    } else {
      activity.switchStateText.setText("已关闭，只接收重要通知消息");
    }
    LogUtil.info("state=" + state);
    AppConfig.enabled = state;
    // The service is started for both on and off, because the "pushSwitch" extra is how the new
    // state reaches it.
    Intent serviceIntent = new Intent("com.talnevio.pushService").setPackage(activity.getPackageName());
    serviceIntent.putExtra("isPushSwitchBroadcast", true);
    serviceIntent.putExtra("pushSwitch", state);
    activity.startService(serviceIntent);
  }
}

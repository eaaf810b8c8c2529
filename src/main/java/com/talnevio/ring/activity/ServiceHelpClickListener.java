/*
 * Opens ServiceHelpActivity with startActivityForResult and request code 0, so SettingActivity's
 * onActivityResult receives that code when the help screen returns.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class ServiceHelpClickListener implements View.OnClickListener {

  final SettingActivity activity;

  ServiceHelpClickListener(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivityForResult(new Intent(activity,
        ServiceHelpActivity.class), 0);
  }
}

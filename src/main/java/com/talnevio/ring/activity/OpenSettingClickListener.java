/*
 * Opens SettingActivity when clicked. The intent is built from the application context, but
 * startActivity is called on the activity itself.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class OpenSettingClickListener implements View.OnClickListener {

  final UserManagerActivity activity;

  OpenSettingClickListener(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.getApplicationContext(), SettingActivity.class);
    activity.startActivity(intent);
  }
}

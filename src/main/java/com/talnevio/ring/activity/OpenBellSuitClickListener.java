/*
 * Opens BellSuitActivity from UserManagerActivity when clicked, using the activity as the intent's
 * context and adding no extras.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的情景模式
 */
class OpenBellSuitClickListener implements View.OnClickListener {

  final UserManagerActivity activity;

  OpenBellSuitClickListener(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, BellSuitActivity.class));
  }
}

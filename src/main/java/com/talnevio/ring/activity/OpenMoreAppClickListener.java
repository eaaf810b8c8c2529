/*
 * Opens MoreAppActivity from UserManagerActivity when clicked, using the activity as context and
 * adding no extras.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 更多应用
 */
class OpenMoreAppClickListener implements View.OnClickListener {

  final UserManagerActivity activity;

  OpenMoreAppClickListener(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, MoreAppActivity.class));
  }
}

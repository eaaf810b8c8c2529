/*
 * Opens FeedbackActivity from UserManagerActivity when clicked, using the activity as the intent's
 * context and adding no extras.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 反馈建议
 */
class OpenFeedbackClickListener implements View.OnClickListener {

  final UserManagerActivity activity;

  OpenFeedbackClickListener(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, FeedbackActivity.class));
  }
}

/*
 * Forwards a click to activity.userIdView through performClick, so this view runs whatever click
 * handling userIdView has.
 */
package com.talnevio.ring.activity;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {

  final UserManagerActivity activity;

  DelegateClickListener(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onClick(View v) {
    activity.userIdView.performClick();
  }
}

/*
 * Back button handler that removes UserInfoActivity through activityManager.popActivity rather
 * than by calling finish.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 返回按钮监听类
 */
class UserInfoBackClickListener implements View.OnClickListener {

  final UserInfoActivity activity;

  UserInfoBackClickListener(UserInfoActivity userinfoactivity) {
    activity = userinfoactivity;
  }

  @Override
  public void onClick(View v) {
    activity.activityManager.popActivity(activity);
  }
}

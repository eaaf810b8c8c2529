/*
 * Keeps UserManagerActivity in step with four app broadcasts. A message-count broadcast increments
 * unreadCount and shows the badge. A login broadcast refreshes the user view. A logout broadcast
 * clears the stored user info and empties lastHeadImgUrl before refreshing. Opening the push list
 * hides the badge.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.util.LogUtil;

class UserManagerReceiver extends BroadcastReceiver {

  final UserManagerActivity activity;

  UserManagerReceiver(UserManagerActivity usermanageractivity) {
    activity = usermanageractivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.talnevio.msgNumReceiver".equals(intent.getAction())) {
      // The logged count is the value before this broadcast's increment.
      LogUtil.error("count=" + activity.unreadCount);
      activity.unreadCount++;
      if (activity.messageNumView != null) {
        activity.messageNumView.setVisibility(View.VISIBLE);
      }
    } else if ("com.talnevio.userLogin".equals(intent.getAction())) {
      activity.refreshUserView();
    } else if ("com.talnevio.userLogout".equals(intent.getAction())) {
      activity.userHelper.clearUserInfo();
      activity.lastHeadImgUrl = "";
      activity.refreshUserView();
    } else if ("com.talnevio.openPushListActivity".equals(intent
        .getAction())) {
      activity.messageNumView.setVisibility(View.GONE);
    }
  }
}

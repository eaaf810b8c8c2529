/*
 * Receives a broadcast carrying a "nickname" extra and applies it to UserInfoActivity: it shows
 * the name, relabels the change button, sets the name on currentUser and saves that user with
 * userHelper.update.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 昵称Receiver
 */
class NicknameReceiver extends BroadcastReceiver {

  final UserInfoActivity activity;

  NicknameReceiver(UserInfoActivity userinfoactivity) {
    activity = userinfoactivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String nickname = intent.getStringExtra("nickname");
    activity.nicknameView.setText(nickname);
    activity.changeNicknameView.setText("更换");
    // currentUser is dereferenced without a check, so this receiver expects a logged-in user.
    activity.currentUser.setNickname(nickname);
    activity.userHelper.update(activity.currentUser);
  }

}

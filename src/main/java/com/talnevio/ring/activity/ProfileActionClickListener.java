/*
 * When clicked, opens a NicknameDialog for UserInfoActivity if currentUser is set; with no current
 * user it only shows a log-in-first toast.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.NicknameDialog;
import com.talnevio.ring.util.ToolsUtil;

class ProfileActionClickListener implements View.OnClickListener {

  final UserInfoActivity activity;

  ProfileActionClickListener(UserInfoActivity userinfoactivity) {
    activity = userinfoactivity;
  }

  @Override
  public void onClick(View v) {
    if (activity.currentUser != null) {
      new NicknameDialog(activity).show();
    } else {
      ToolsUtil.makeToast(activity, "您还未登录，请先登录");
    }
  }
}

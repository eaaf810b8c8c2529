/*
 * When clicked with a logged-in currentUser, creates an AvatarPicker bound to the head image view
 * and handler and shows its pick dialog; otherwise it shows a log-in-first toast.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.AvatarPicker;
import com.talnevio.ring.util.ToolsUtil;

class ProfileEditClickListener implements View.OnClickListener {

  final UserInfoActivity activity;

  ProfileEditClickListener(UserInfoActivity userinfoactivity) {
    activity = userinfoactivity;
  }

  @Override
  public void onClick(View v) {
    if (activity.currentUser != null) {
      // The picker is stored in resultDispatcher so the activity keeps a reference to the one just
      // shown; each click replaces it with a new picker.
      activity.resultDispatcher = new AvatarPicker(activity,
          activity.headImageView, activity.handler);
      activity.resultDispatcher.showPickDialog();
    } else {
      ToolsUtil.makeToast(activity, "您还未登录，请先登录");
    }
  }
}

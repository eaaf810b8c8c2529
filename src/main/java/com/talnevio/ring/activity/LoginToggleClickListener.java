/*
 * Click handler for UserInfoActivity's login/logout button. With no stored user it opens a login
 * flow bound to activity.handler. With a stored user it logs out by clearing the stored user,
 * stopping the push service, broadcasting "com.talnevio.userLogout" and refreshing the view.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 登录退出按钮监听类
 */
class LoginToggleClickListener implements View.OnClickListener {

  final UserInfoActivity activity;

  LoginToggleClickListener(UserInfoActivity userinfoactivity) {
    activity = userinfoactivity;
  }

  @Override
  public void onClick(View v) {
    // Login state is checked on every click by querying userHelper, not from a cached field.
    if (activity.userHelper.queryUserInfo() == null) { // 未登录，显示登录
      /**
       * 一键登录
       */
      if ("0000000002".equals("00000000100")) {
        activity.logoutView.setText("正在登录...");
        activity.logoutView.setEnabled(false);
        new OneKeyLoginManager(activity, activity.handler)
            .showPrompt(false);
      } else {
        new LoginDialog(activity, activity.handler).show();
      }
    } else {
      ToolsUtil.makeToast(activity, "已退出登录");
      if ("0000000002".equals("00000000100")) {
        activity.logoutView.setText("一键登录");
      } else {
        activity.logoutView.setText("登　录");
      }
      // The stored info is cleared before the broadcast and before refreshUserView, so both the
      // receivers and the refresh see a logged-out state.
      new UserHelper(activity).clearUserInfo();
      activity.stopService(new Intent("com.talnevio.pushService").setPackage(activity.getPackageName()));
      activity.sendBroadcast(new Intent("com.talnevio.userLogout"));
      activity.refreshUserView();
    }
  }
}

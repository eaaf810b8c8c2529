/*
 * Handler for UserInfoActivity, held through a WeakReference; messages that arrive after the
 * activity is gone are dropped. Code 1200 shows the image named by msg.obj's string form in
 * headImageView. Code 100121 restores the login button and opens a LoginDialog bound to this
 * handler. Code 100010 finishes a login by updating the button, broadcasting
 * "com.talnevio.userLogin", starting the push service and refreshing the user view.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

/**
 * 消息处理类
 */
class UserInfoHandler extends Handler {
  private WeakReference<UserInfoActivity> userInfoActivityRef;

  public UserInfoHandler(UserInfoActivity activity) {
    userInfoActivityRef = new WeakReference<UserInfoActivity>(activity);
  }

  @Override
  public void handleMessage(Message msg) {
    UserInfoActivity activity = userInfoActivityRef.get();
    if (activity == null) {
      return;
    }
    switch (msg.what) {
    case 1200:
      // msg.obj is dereferenced before the null test, so senders of code 1200 must supply a
      // non-null object.
      if (msg.obj.toString() != null) {
        ImageUtilHead.display(msg.obj.toString(), activity.headImageView,
            R.drawable.main_user_icon, R.drawable.main_user_icon);
      }
      break;
    case 100121:
      if ("0000000002".equals("00000000100")) {
        activity.logoutView.setText("一键登录");
      } else {
        activity.logoutView.setText("登　录");
      }
      activity.logoutView.setEnabled(true);
      new LoginDialog(activity, this).show();
      break;
    case 100010:
      ToolsUtil.makeToast(activity, "登录成功");
      activity.logoutView.setText("退出登录");
      activity.logoutView.setEnabled(true);
      // The login broadcast also reaches UserManagerReceiver, which refreshes its own user view on
      // it.
      activity.sendBroadcast(new Intent("com.talnevio.userLogin"));
      activity.startService(new Intent("com.talnevio.pushService").setPackage(activity.getPackageName()));
      activity.refreshUserView();
      break;
    default:
      break;
    }
  }
}

/*
 * Runs activity.fetchConfig only when phoneMsgUtil.checkNet returns neither 0 nor -1; for either
 * of those results it shows a check-your-network toast instead.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class NetworkCheckClickListener implements View.OnClickListener {

  final SettingActivity activity;

  NetworkCheckClickListener(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void onClick(View view) {
    if (activity.phoneMsgUtil.checkNet() != 0 && activity.phoneMsgUtil.checkNet() != -1)
      activity.fetchConfig();
    else
      ToolsUtil.makeToast(activity, "亲~ 网络好像不给力哦！请检查网络");
  }
}

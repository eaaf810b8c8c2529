/*
 * Handles the version-check reply for SettingActivity: activity.jsonParser parses the JSON into an
 * UpdateModel, and its versionCode is compared with the installed code from phoneMsgUtil. A newer
 * version opens an UpdateDialog; otherwise a toast says the app is already current.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UpdateModel;
import com.talnevio.ring.dialog.UpdateDialog;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class VersionCheckCallback2 extends HttpCallback<String> {

  final SettingActivity activity;

  VersionCheckCallback2(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void onSuccess(String message) {
    LogUtil.error("getVersionMsg onSuccess=" + message);
    try {
      UpdateModel updateMsg = activity.jsonParser.fromJson(
          message, UpdateModel.class);
      // The comparison is strictly greater: a remote 12 against an installed 12 counts as current,
      // while 13 opens the dialog.
      if (updateMsg.getVersionCode() > activity.phoneMsgUtil.getAppVersionCode()) {
        new UpdateDialog(activity, activity.httpClient,
            updateMsg, null).show();
      } else {
        ToolsUtil.makeToast(activity, "恭喜，您现在安装的是最新版！");
      }
    } catch (Exception e) {
      ToolsUtil.makeToast(activity, "获取新版本失败，请稍后重试");
    }
  }

  @Override
  public void onFailure(String msg, int code, String info) {
    LogUtil.error("getVersionMsg onFailure=" + info);
    ToolsUtil.makeToast(activity, "获取新版本失败，请稍后重试");
  }
}

/*
 * Click handler for the clear-cache row of SettingActivity: it decides whether to clear at once or
 * ask first, based on the "clearCacheDoNotRemain" flag in the "appInfo" preferences.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class CacheClearClickListener implements View.OnClickListener {

  final SettingActivity activity;

  CacheClearClickListener(SettingActivity settingactivity) {
    activity = settingactivity;
  }

  @Override
  public void onClick(View view) {
    SharedPreferences prefs = activity.getSharedPreferences("appInfo",
        Context.MODE_PRIVATE);
    // The flag is read on every click and copied into activity.switchChecked; a missing key counts
    // as false, which leads to the confirmation prompt instead of clearing.
    activity.switchChecked = prefs.getBoolean("clearCacheDoNotRemain", false);
    if (activity.switchChecked) {
      activity.clearCache();
    } else {
      activity.cacheCleaner
          .showIfNotRemembered(
              "温馨提示",
              "　　清除缓存会清除手机中保存的已下载的缓存数据（例如通过网络加载的图片和听过的歌曲，不包括录音和用户下载的歌曲），"
                  + "这些缓存数据可以让您下次使用同样功能时无需重复下载以节省流量和提高软件的加载速度。\n　　如果您清除这些数据，"
                  + "可能会在继续使用时产生较多的流量。建议您在手机存储空间不足或界面加载出现异常时清理。\n　　是否确定清除这些缓存数据？");
    }
  }
}

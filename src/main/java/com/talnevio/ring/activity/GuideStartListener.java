/*
 * Leaves the guide screen. It stores the current app version code under "showGuide" in the
 * "appInfo" preferences, starts TabLayoutActivity and then pops the guide activity.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talnevio.ring.util.PhoneMsgUtil;

/**
 * 进入应用按钮点击事件
 */
class GuideStartListener implements View.OnClickListener {

    final AppGuideActivity activity;

    GuideStartListener(AppGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences appInfo = activity.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        int versionCode = new PhoneMsgUtil(activity).getAppVersionCode();
        // commit writes synchronously, so the version is persisted before the next screen is
        // started.
        appInfo.edit().putInt("showGuide", versionCode).commit();
        activity.startActivity(new Intent(activity, TabLayoutActivity.class));
        activity.activityManager.popActivity(activity);
    }

}

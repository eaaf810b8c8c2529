/*
 * Sets the global AppConfig.enabled flag from the "pushSwitch" extra of a received broadcast. A
 * broadcast without that extra turns the flag on, because the default value is true.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.player.AppConfig;

/**
 * 接收开关推送广播，开启或关闭推送
 */
class PushSwitchReceiver extends BroadcastReceiver {
    final LoadingActivity activity;

    PushSwitchReceiver(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppConfig.enabled = intent.getBooleanExtra("pushSwitch", true);
    }
}

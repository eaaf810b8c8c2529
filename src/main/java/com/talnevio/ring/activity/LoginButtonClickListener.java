/*
 * One click handler serves activity.loginText, and the button's current caption decides what it
 * does. RingtoneHandler and the Show runnables rewrite that caption as login and fetch results
 * arrive. Depending on the caption it shows LoginDialog or starts one-key login. Other captions
 * open VIP or order a ringback package for the operator, fetch again, or switch to tab 0 and close
 * the screen. Operator branches cover only telecomType 0 and 2, and other values do nothing.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;

/**
 * 登录按钮点击事件
 */
class LoginButtonClickListener implements View.OnClickListener {
    final RingtoneManagerActivity activity;

    LoginButtonClickListener(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Captions are matched as exact strings, so any change to the texts set elsewhere must
        // also be made here.
        if ("点击登录".equals(activity.loginText.getText().toString())) {// 点击登录
            final LoginDialog dialog = new LoginDialog(activity, activity.callback);
            dialog.show();
        } else if ("一键登录".equals(activity.loginText.getText()
                .toString())) {// 一键登录
            // The button is disabled and relabelled while one-key login runs. RingtoneHandler
            // cases 100010 and 100121 enable it again.
            activity.loginText.setText("正在登录");
            activity.loginText.setEnabled(false);
            OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, activity.callback);
            oneKeyLoginManager.showPrompt(false);
        } else if ("开通VIP".equals(activity.loginText.getText()
                .toString())) {// 开通VIP
            // Opening VIP depends on the operator: 0 refreshes notification settings and 2
            // refreshes ringtone settings.
            switch (activity.telecomType) {
                case 0:
                    activity.refreshNotificationSettings();
                    break;
                case 2:
                    activity.refreshRingtoneSettings();
                    break;
            }
        } else if ("开通彩铃".equals(activity.loginText.getText()
                .toString())) {// 开通彩铃
            switch (activity.telecomType) {
                case 0:
                    new RingOrderDialog(activity, null, 3, activity.callback).showDialog();
                    break;
                case 2:
                    new RingtoneDialog(activity, null, 3, activity.callback).show();
                    break;
            }

        } else if ("重新获取".equals(activity.loginText.getText()
                .toString())) {// 重新获取
            activity.myRingText.setText("获取中...");
            // Hiding the button prevents repeated fetch requests. The 100032 result and the error
            // runnables make it visible again.
            activity.loginText.setVisibility(View.GONE);
            activity.checkVipByOperator();
        } else if ("快去设置".equals(activity.loginText.getText()
                .toString())) {// 快去设置
            // Broadcasts a tab change to index 0, then pops this activity so the user lands there
            // to set a tone.
            Intent intent = new Intent(
                    "com.talnevio.tabLayoutChangeByIndex");
            intent.putExtra("index", 0);
            activity.sendBroadcast(intent);
            activity.appManager.popActivity(activity);
        }
    }
}

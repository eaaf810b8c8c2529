/*
 * Receives message codes from the login, VIP-check and dialog callbacks and updates loginText and
 * myRingText for RingtoneManagerActivity, sometimes starting the next step. VIP results 100030 and
 * 100031 both load the user's rings for operator 0 or 2. They differ in the loaded flag, which the
 * Show runnables read to decide whether loginText appears.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

/**
 * 使用handle进行相关的操作，消息接收
 */
class RingtoneHandler extends Handler {
    private WeakReference<RingtoneManagerActivity> activityRef;

    public RingtoneHandler(RingtoneManagerActivity activity) {
        this.activityRef = new WeakReference<RingtoneManagerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The weak reference lets a finished activity be collected while messages are still
        // queued. A null here means it is gone, and the message is dropped.
        RingtoneManagerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // Login success restores the button, tells other screens through the
            // com.talnevio.userLogin broadcast and refreshes the login state.
            case 100010:// 登录成功
                activity.loginText.setVisibility(View.GONE);
                // 按钮恢复设置
                activity.loginText.setEnabled(true);
                if ("0000000002".equals("00000000100")) {
                    activity.loginText.setText("一键登录");
                } else {
                    activity.loginText.setText("点击登录");
                }
                ToolsUtil.makeToast(activity, "登录成功");
                Intent intent = new Intent(
                        "com.talnevio.userLogin");
                activity.sendBroadcast(intent);// 发送登录的广播
                activity.myRingText.setText("获取中...");
                // myRingText shows the loading text first and stays that way until the refreshed
                // state produces a result message or runnable.
                activity.refreshLoginState();
                break;
            // 100032 is the failure code from both VIP checks. The 重新获取 caption routes the next
            // click to checkVipByOperator.
            case 100032:
                activity.myRingText.setText("获取出错");
                activity.loginText.setVisibility(View.VISIBLE);
                activity.loginText.setText("重新获取");
                break;
            case 100030:// 已开通VIP
                // With loaded true, ShowToneNameRunnable and ShowMusicNameRunnable leave loginText
                // hidden, so a VIP user sees only the tone name.
                activity.loaded = true;
                activity.loginText.setVisibility(View.GONE);

                switch (activity.telecomType) {
                    case 0:
                        activity.loadMyMobileRings();
                        break;
                    case 2:
                        activity.loadMyRings();
                        break;
                }
                break;
            case 100081: // 用错了套餐
                activity.myRingText.setText("您尚未开通彩铃套餐");
                activity.loginText.setVisibility(View.VISIBLE);
                activity.loginText.setText("开通彩铃");
                break;
            case 100031:
                // With loaded false and the 开通VIP caption, the Show runnables reveal the button
                // after the rings load, so its next click opens VIP.
                activity.loaded = false;
                activity.loginText.setText("开通VIP");
                switch (activity.telecomType) {
                    case 0:
                        activity.loadMyMobileRings();
                        break;
                    case 2:
                        activity.loadMyRings();
                        break;
                }
                break;
            case 100070:
                // 100070 restarts the operator VIP check from the beginning.
                activity.checkVipByOperator();
                break;
            case 100121:
                // Restores the one-key caption and enables the button again after it was disabled
                // at the start of one-key login.
                activity.loginText.setText("一键登录");
                activity.loginText.setEnabled(true);
                activity.contactsRingSetter.show();
                break;
        }
    }

}

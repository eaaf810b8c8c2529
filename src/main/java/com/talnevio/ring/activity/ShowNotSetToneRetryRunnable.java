/*
 * Posted when the mobile server reports no default tone. It shows the not-set text but offers 重新获取
 * rather than 快去设置.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowNotSetToneRetryRunnable implements Runnable {
    final RingMyCmCallback owner;

    ShowNotSetToneRetryRunnable(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("尚未设置彩铃");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}

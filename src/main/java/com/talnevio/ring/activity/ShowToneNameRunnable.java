/*
 * Shows the mobile tone name in myRingText, and RingMyCmCallback posts it only for a non-empty
 * name. loginText becomes visible only while loaded is false, as the 100031 not-VIP case sets it.
 */
package com.talnevio.ring.activity;

import android.view.View;

// 设置了彩铃
class ShowToneNameRunnable implements Runnable {
    final RingMyCmCallback owner;
    private final String toneName;

    ShowToneNameRunnable(RingMyCmCallback owner, String toneName) {
        this.owner = owner;
        this.toneName = toneName;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText(toneName);
        if (!owner.activity.loaded) {
            owner.activity.loginText.setVisibility(View.VISIBLE);
        }
    }
}

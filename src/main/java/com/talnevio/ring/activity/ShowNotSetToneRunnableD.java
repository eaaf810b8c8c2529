/*
 * Posted when the telecom RingtoneLogImpl has no info object. It shows the not-set text and a
 * visible 快去设置 button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowNotSetToneRunnableD implements Runnable {
    final RingMyCtCallback owner;

    ShowNotSetToneRunnableD(RingMyCtCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("尚未设置彩铃");
        owner.activity.loginText.setText("快去设置");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}

/*
 * Posted when the parser yields no RingtoneLogImpl from the telecom reply. It shows the not-set
 * text with a visible 快去设置 button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowNotSetToneRunnableC implements Runnable {
    final RingMyCtCallback owner;

    ShowNotSetToneRunnableC(RingMyCtCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("尚未设置彩铃");
        owner.activity.loginText.setText("快去设置");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}

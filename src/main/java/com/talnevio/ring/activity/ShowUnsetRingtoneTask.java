/*
 * Posted when the reply reports no ringtone set. Shows 尚未设置彩铃 and hides the refresh entry.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowUnsetRingtoneTask implements Runnable {
    final RingMyCTCallback owner;
    ShowUnsetRingtoneTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("尚未设置彩铃");
        owner.owner.refreshText.setVisibility(View.GONE);
    }
}

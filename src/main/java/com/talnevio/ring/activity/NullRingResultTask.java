/*
 * Posted when the ring JSON maps to null. Shows 获取出错 but hides the refresh entry, unlike the other
 * error tasks.
 */
package com.talnevio.ring.activity;

import android.view.View;

class NullRingResultTask implements Runnable {
    final RingMyCTCallback owner;
    NullRingResultTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("获取出错");
        owner.owner.refreshText.setVisibility(View.GONE);
    }
}

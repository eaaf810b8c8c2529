/*
 * Posted by RingMyCTCallback when the request fails. Shows 获取出错 and makes the refresh entry
 * visible so the user can retry.
 */
package com.talnevio.ring.activity;

import android.view.View;

class NetworkFailureTask implements Runnable {
    final RingMyCTCallback owner;
    NetworkFailureTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("获取出错");
        owner.owner.refreshText.setVisibility(View.VISIBLE);
    }
}

/*
 * Posted by RingMyCTCallback for any code other than S001. Shows 获取出错 and makes the refresh entry
 * visible for a retry.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ResponseCodeErrorTask implements Runnable {
    final RingMyCTCallback owner;
    ResponseCodeErrorTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("获取出错");
        owner.owner.refreshText.setVisibility(View.VISIBLE);
    }
}

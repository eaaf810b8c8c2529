/*
 * Posted by RingMyCTCallback when the reply body is not valid JSON. Shows 获取出错 and makes the
 * refresh entry visible.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ParseErrorTask implements Runnable {
    final RingMyCTCallback owner;
    ParseErrorTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("获取出错");
        owner.owner.refreshText.setVisibility(View.VISIBLE);
    }
}

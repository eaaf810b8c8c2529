/*
 * Posted by RingMyCTCallback when the parsed ring carries no info object. Shows the not-set text
 * and hides the refresh entry.
 */
package com.talnevio.ring.activity;

import android.view.View;

class NoRingtoneSetTask implements Runnable {
    final RingMyCTCallback owner;
    NoRingtoneSetTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("尚未设置彩铃");
        owner.owner.refreshText.setVisibility(View.GONE);
    }
}

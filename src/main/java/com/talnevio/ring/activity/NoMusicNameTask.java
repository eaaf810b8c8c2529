/*
 * Posted by RingMyCTCallback when the ring info has an empty music name. Shows the not-set text
 * and hides the refresh entry.
 */
package com.talnevio.ring.activity;

import android.view.View;

class NoMusicNameTask implements Runnable {
    final RingMyCTCallback owner;
    NoMusicNameTask(RingMyCTCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.myRingText.setText("尚未设置彩铃");
        owner.owner.refreshText.setVisibility(View.GONE);
    }
}

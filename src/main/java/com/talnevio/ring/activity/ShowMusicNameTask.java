/*
 * Shows the current ring's music name on the label and hides the refresh entry. RingMyCTCallback
 * posts this only after checking that the info is present and the name is non-empty.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.model.RingtoneLogImpl;

class ShowMusicNameTask implements Runnable {
    final RingMyCTCallback owner;
    private final RingtoneLogImpl ring;

    ShowMusicNameTask(RingMyCTCallback o, RingtoneLogImpl r) {
        owner = o;
        ring = r;
    }

    @Override
    public void run() {
        owner.owner.myRingText.setText(ring.getInfo().getMusicName());
        owner.owner.refreshText.setVisibility(View.GONE);
    }
}

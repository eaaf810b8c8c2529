/*
 * Shows the telecom tone's music name in myRingText after the posting callback has checked that
 * info and the name are present. loginText is revealed only while loaded is false, which the
 * 100031 not-VIP case sets.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.model.RingtoneLogImpl;

// 成功返回
class ShowMusicNameRunnable implements Runnable {
    final RingMyCtCallback owner;
    private final RingtoneLogImpl impl;

    ShowMusicNameRunnable(RingMyCtCallback owner, RingtoneLogImpl impl) {
        this.owner = owner;
        this.impl = impl;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText(impl.getInfo().getMusicName());
        if (!owner.activity.loaded) {
            owner.activity.loginText.setVisibility(View.VISIBLE);
        }
    }
}

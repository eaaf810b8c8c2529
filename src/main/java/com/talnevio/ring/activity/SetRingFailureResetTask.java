/*
 * Posted when the China Mobile set-ring request fails in transport. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class SetRingFailureResetTask implements Runnable {
    final SetMobileRingCallback owner;
    SetRingFailureResetTask(SetMobileRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

/*
 * Posted when the China Mobile server rejects the set-ring request. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class SetRingErrorResetTask implements Runnable {
    final SetMobileRingCallback owner;
    SetRingErrorResetTask(SetMobileRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

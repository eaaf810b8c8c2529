/*
 * Posted when the China Mobile set-ring reply cannot be parsed. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class SetRingParseResetTask implements Runnable {
    final SetMobileRingCallback owner;
    SetRingParseResetTask(SetMobileRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

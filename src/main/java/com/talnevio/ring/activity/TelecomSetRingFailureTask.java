/*
 * Posted when the China Telecom set-ring request fails in transport. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class TelecomSetRingFailureTask implements Runnable {
    final SetTelecomRingCallback owner;
    TelecomSetRingFailureTask(SetTelecomRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

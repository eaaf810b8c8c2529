/*
 * Posted when the China Telecom server rejects the set-ring request. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class TelecomSetRingErrorTask implements Runnable {
    final SetTelecomRingCallback owner;
    TelecomSetRingErrorTask(SetTelecomRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

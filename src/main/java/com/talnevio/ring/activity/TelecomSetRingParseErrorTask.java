/*
 * Posted when the China Telecom set-ring reply is not valid JSON. Restores the button text and
 * enables the button again.
 */
package com.talnevio.ring.activity;

class TelecomSetRingParseErrorTask implements Runnable {
    final SetTelecomRingCallback owner;
    TelecomSetRingParseErrorTask(SetTelecomRingCallback o) { owner = o; }

    @Override
    public void run() {
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
    }
}

/*
 * Runs after a China Telecom set-ring request succeeds. It takes the chosen item's ring id as the
 * current tone, refreshes the list, clears the selection and restores the button.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.model.ChinaTelecomMusicModel;

class TelecomSetRingSuccessTask implements Runnable {
    final SetTelecomRingCallback owner;
    private final int position;
    TelecomSetRingSuccessTask(SetTelecomRingCallback o, int pos) {
        owner = o;
        position = pos;
    }

    @Override
    public void run() {
        // The item is fetched before refreshVisibleList is called, so position still refers to the
        // row chosen when the request was sent.
        ChinaTelecomMusicModel item =  (ChinaTelecomMusicModel)owner.owner.visibleItems.get(position);
        owner.owner.currentToneId = item.getRingId();
        owner.owner.refreshVisibleList();
        // Setting the selection to -1 clears it, so no row stays highlighted after the change.
        owner.owner.boxAdapter.setSelectedPosition(-1);
        owner.owner.boxAdapter.notifyDataSetChanged();
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
        owner.owner.setRingtoneText.setBackgroundResource(R.drawable.button_enabled_false);
    }
}

/*
 * Runs after a China Mobile set-ring request succeeds. It records the chosen item's tone id as
 * current, refreshes the list, clears the selection and restores the set-ringtone button.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.model.ChinaMobileMusicModel;

class SetMobileRingSuccessTask implements Runnable {
    final SetMobileRingCallback owner;
    private final int position;
    SetMobileRingSuccessTask(SetMobileRingCallback o, int pos) {
        owner = o;
        position = pos;
    }

    @Override
    public void run() {
        // The item is read from visibleItems before refreshVisibleList is called, while position
        // still indexes the list the request was made from.
        ChinaMobileMusicModel item =  (ChinaMobileMusicModel)owner.owner.visibleItems.get(position);
        owner.owner.currentToneId = item.getToneID();
        owner.owner.refreshVisibleList();
        // A selection position of -1 means no row is selected.
        owner.owner.boxAdapter.setSelectedPosition(-1);
        owner.owner.boxAdapter.notifyDataSetChanged();
        owner.owner.setRingtoneText.setText("设为当前彩铃");
        owner.owner.setRingtoneText.setEnabled(true);
        owner.owner.setRingtoneText.setBackgroundResource(R.drawable.button_enabled_false);
    }
}

/*
 * Long-click listener for a sortable ringtone box row: when not already editing, it marks this
 * position selected and switches the activity to edit mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MyRingtoneBoxActivity;

/**
 * 铃音盒列表项长按监听器
 */
class RingBoxSortLongClickListener implements View.OnLongClickListener {

    private final MusicListAdapter4 adapter;
    private final int position;

    RingBoxSortLongClickListener(MusicListAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!((MyRingtoneBoxActivity) adapter.context).isEditMode()) {
            ((MyRingtoneBoxActivity) adapter.context).setSelectedPosition(position);
            ((MyRingtoneBoxActivity) adapter.context).enterEditMode();
        }
        // The long press is always consumed, even when edit mode is already on, so no click
        // follows it.
        return true;
    }

}

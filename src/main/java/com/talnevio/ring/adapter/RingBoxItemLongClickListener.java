/*
 * Long-click listener for a ringtone box row: outside edit mode it selects the row's position and
 * enters edit mode on the activity.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MyRingtoneBoxActivity;

/**
 * 铃音盒列表项长按监听器
 */
class RingBoxItemLongClickListener implements View.OnLongClickListener {

    private final MusicListAdapter4 adapter;
    private final int position;

    RingBoxItemLongClickListener(MusicListAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!((MyRingtoneBoxActivity) adapter.context).isEditMode()) {
            ((MyRingtoneBoxActivity) adapter.context).setSelectedPosition(position);
            ((MyRingtoneBoxActivity) adapter.context).enterEditMode();
        }
        // Returning true consumes the long press, so no click fires after it, even in edit mode.
        return true;
    }

}

/*
 * Handler that deletes a ringtone box item when message 100000 arrives and then refreshes the
 * list, holding the adapter only weakly.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.MyRingtoneBoxActivity;

import java.lang.ref.WeakReference;

class RingBoxHandler extends Handler {

    private WeakReference<MusicListAdapter4> adapterRef;

    public RingBoxHandler(MusicListAdapter4 adapter) {
        this.adapterRef = new WeakReference<MusicListAdapter4>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the adapter has been collected, messages are dropped instead of touching a dead
        // list.
        MusicListAdapter4 adapter = adapterRef.get();
        if (adapter == null) {
            return;
        }
        switch (msg.what) {
            // The row index comes from msg.obj as text, so an Integer 3 becomes "3" then 3; the
            // counts are set for a single deletion.
            case 100000:
                ((MyRingtoneBoxActivity) adapter.context).setTotalCount(1);
                ((MyRingtoneBoxActivity) adapter.context).setDoneCount(0);
                ((MyRingtoneBoxActivity) adapter.context).setFailCount(0);
                ((MyRingtoneBoxActivity) adapter.context).deleteItem(Integer.parseInt(msg.obj + ""), true);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

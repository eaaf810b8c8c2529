/*
 * Forwards player position updates to the music editor's handler as message 10005, with the
 * position in arg1 and the duration in arg2. Both longs are narrowed to int, so only values up to
 * 2147483647 arrive intact.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.callback.PositionListener;

class MagazineMusicEditorProgressCallback implements PositionListener {

    private final MagazineMusicEditorActivity activity;

    MagazineMusicEditorProgressCallback(MagazineMusicEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionUpdate(long position, long duration) {
        Message message = new Message();
        message.arg1 = (int) position;
        message.arg2 = (int) duration;
        message.what = 10005;
        activity.handler.sendMessage(message);
    }

}

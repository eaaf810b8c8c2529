/*
 * Opens a new RingSetDialog on the adapter's context for the row's song on every click, with no
 * login or list checks.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.RingSetDialog;
import com.talnevio.ring.model.MusicInfo;

/**
 * 弹出歌曲弹窗
 */
class MusicActionListener implements View.OnClickListener {
    final MusicListAdapter owner;
    private final MusicInfo musicInfo;

    MusicActionListener(MusicListAdapter owner, MusicInfo musicInfo) {
        this.owner = owner;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onClick(View view) {
        RingSetDialog dialog = new RingSetDialog(this.owner.context);
        dialog.showDialog(musicInfo);
    }
}

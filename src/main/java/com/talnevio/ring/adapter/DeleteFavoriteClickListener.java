/*
 * Opens a confirmation dialog asking whether to remove the clicked song from the favorites list,
 * quoting the song's name in the message.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.MusicInfo;

class DeleteFavoriteClickListener implements View.OnClickListener {
    private final int position;
    private final MusicInfo music;
    final MusicListAdapter adapter;

    DeleteFavoriteClickListener(MusicListAdapter adapter, int position, MusicInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.music = info;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built with the adapter's context, its handler and this row's position, so
        // the row identity travels with the dialog.
        new MessageDialog(adapter.context, adapter.handler, position, 1).show(
                "删除确认",
                "确定要从我的喜欢列表中删除 “" + music.getMusicName() + "” 吗？", 0, null);
    }
}

/*
 * Handles a tap on a row's set area by checking that the music file still exists on disk before
 * handing the row index to the host activity. DiyMusicSelectorActivity and MusicSelectorActivity
 * each get their own branch, and any other context does nothing. The tap is acted on only while
 * isRefreshing() returns true: on tab 2 of the first activity, and on every tab of the second. A
 * missing file shows a toast and, on tab 1, also clears the recent list. An existing file first
 * stops playback and resets the adapter's playing row, so no preview keeps running when the
 * activity takes the selection.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.MusicSelectorActivity;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

class FileCheckClickListener implements View.OnClickListener {
    final MusicListAdapter3 adapter;
    private final NativeMusicModel music;
    private final int position;

    FileCheckClickListener(MusicListAdapter3 adapter, NativeMusicModel music, int position) {
        this.adapter = adapter;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //文件校验和铃声选择
        if (adapter.context instanceof DiyMusicSelectorActivity) {
            if (((DiyMusicSelectorActivity) adapter.context).getCurrentTab() == 2) {
                if (!((DiyMusicSelectorActivity) adapter.context).isRefreshing()) {
                    return;
                }
            }
                File file = new File(music.getAbsolutePath());
                if (!file.exists()) {
                    // Tabs other than 1 and 2 give no feedback when the file is missing.
                    switch (((DiyMusicSelectorActivity) adapter.context).getCurrentTab()) {
                        case 1:
                            ToolsUtil.makeToast(adapter.context, "文件已被移动或删除");
                            ((DiyMusicSelectorActivity) adapter.context).clearRecent();
                            break;
                        case 2:
                            ToolsUtil.makeToast(adapter.context, "文件已被移动或删除，请下拉列表更新文件信息");
                            break;
                    }
                } else {
                    PlaybackState.getPlayer(adapter.context).stopPlay();
                    adapter.resetCurrentItem();
                    ((DiyMusicSelectorActivity) adapter.context).finishWithMusic(position);
                }
        } else if (adapter.context instanceof MusicSelectorActivity) {
            if (((MusicSelectorActivity) adapter.context).isRefreshing()) {
                File file = new File(music.getAbsolutePath());
                if (!file.exists()) {
                    ToolsUtil.makeToast(adapter.context, "文件已被移动或删除，请下拉列表更新文件信息");
                } else {
                    PlaybackState.getPlayer(adapter.context).stopPlay();
                    adapter.resetCurrentItem();
                    ((MusicSelectorActivity) adapter.context).selectMusic(position);
                }
            }
        }


    }
}

/*
 * Opens the detail screen for a song. It stops the hosting activity's playback, refreshes the
 * list, converts the item into a MusicInfo passed as the "model" extra, and starts
 * MusicDetailActivity for a result with request code 4.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.activity.MusicMenuDetailActivity;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;

/** 详细信息点击监听器 */
class OpenMusicDetailClickListener implements View.OnClickListener {

    /** 歌曲详细信息 */
    private final MusicCollectionDetail detail;

    final MusicListAdapter2 adapter;

    OpenMusicDetailClickListener(MusicListAdapter2 adapter, MusicCollectionDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // 停止播放
        ((MusicMenuDetailActivity) adapter.context).stopPlayback();
        // The casts around this line require the adapter's context to be a
        // MusicMenuDetailActivity.
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(adapter.context, MusicDetailActivity.class);
        MusicInfo musicInfo = adapter.convertToMusicInfo(detail);
        intent.putExtra("model", musicInfo);
        LogUtil.error("musicInfo.name=" + detail.getMusicName());
        ((MusicMenuDetailActivity) adapter.context).startActivityForResult(intent, 4);
    }
}

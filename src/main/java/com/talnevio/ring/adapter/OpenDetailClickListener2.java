/*
 * Opens MusicDetailActivity for the clicked song, passing the song in the "model" extra and
 * starting it for a result with request code 1201.
 */
package com.talnevio.ring.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;

/**
 * 打开彩铃详情页面
 */
class OpenDetailClickListener2 implements View.OnClickListener {
    final MusicListAdapter owner;
    private final MusicInfo musicInfo;

    OpenDetailClickListener2(MusicListAdapter owner, MusicInfo musicInfo) {
        this.owner = owner;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, MusicDetailActivity.class);
        intent.putExtra("model", musicInfo);
        LogUtil.error("musicInfo.name=" + musicInfo.getMusicName());
        // startActivityForResult exists only on Activity, so with any other context nothing
        // starts, although the intent has already been built and the name logged.
        if (this.owner.context instanceof Activity) {
            ((Activity)this.owner.context).startActivityForResult(intent, 1201);
        }
    }
}

/*
 * Click listener that opens MusicDetailActivity for a pushed song, passing it as the "model" extra
 * after the adapter converts it to a ring model.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.util.LogUtil;

class OpenDetailClickListener3 implements View.OnClickListener {

    private final PushMessageAdapter adapter;
    private final PushMusicModel model;

    OpenDetailClickListener3(PushMessageAdapter adapter, PushMusicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, MusicDetailActivity.class);
        intent.putExtra("model", adapter.convertPushMusicToRingModel(model));
        // Logs the song name at error level before the activity starts; it is a trace, not a
        // failure.
        LogUtil.error("musicInfo.name=" + model.getMusicName());
        adapter.activity.startActivity(intent);
    }

}

/*
 * Opens a RingSetDialog for the tapped song. It copies the name, uuid, both sets of carrier
 * fields, the author, the music URL and the size from the item's detail into a fresh MusicInfo,
 * then shows the dialog with it.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.RingSetDialog;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;

/** 设彩铃点击监听器 */
class ShareMusicClickListener implements View.OnClickListener {

    /** 歌曲详细信息 */
    private final MusicCollectionDetail detail;

    final MusicListAdapter2 adapter;

    ShareMusicClickListener(MusicListAdapter2 adapter, MusicCollectionDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // A new dialog and MusicInfo are built on every tap, so no state carries over between
        // taps.
        RingSetDialog ringSetDialog = new RingSetDialog(adapter.context);
        MusicInfo musicInfo = new MusicInfo();
        // 保存歌曲名称
        musicInfo.setMusicName(detail.getMusicName());
        // 保存歌曲UUID
        musicInfo.setUuid(detail.getMusicUUID());
        // 保存中国电信属性
        musicInfo.setChinaTelecom(detail.getChinaTelecom());
        musicInfo.setChinaTelecomPayType(detail.getChinaTelecomPayType());
        // 保存中国移动属性
        musicInfo.setChinaMobile(detail.getChinaMobile());
        musicInfo.setChinaMobilePayType(detail.getChinaMobilePayType());
        // 保存歌手名
        musicInfo.setAuthor(detail.getAuthor());
        // 保存短地址
        musicInfo.setShortURL(detail.getMusicUrl());
        // 保存歌曲体积
        musicInfo.setSize(detail.getSize());
        // 弹出设置彩铃对话框
        ringSetDialog.showDialog(musicInfo);
    }
}

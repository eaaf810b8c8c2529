/*
 * Opens the music detail screen for a collection entry after stopping the activity's playback. The
 * adapter converts the entry into a MusicInfo, which is passed as the model extra. The screen is
 * started for a result with request code 3, so its reply comes back to MagazineDetailActivity's
 * onActivityResult.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;

/**
 * 打开详情页点击监听器
 * 处理点击曲名文本打开详情页的事件
 */
class OpenDetailClickListener implements View.OnClickListener {
    private final MusicCollectionDetail detail;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器实例
     * @param detail  音乐详情对象
     */
    OpenDetailClickListener(MagazineDetailAdapter adapter, MusicCollectionDetail detail) {
        super();
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // 停止当前播放器
        ((MagazineDetailActivity) adapter.context).stopPlayback();
        // The rows are rebound right after playback stops and before the new screen opens.
        adapter.notifyDataSetChanged();

        Intent toMusicDetailIntent = new Intent(adapter.context, MusicDetailActivity.class);
        toMusicDetailIntent.putExtra("model", adapter.toMusicInfo(detail));
        LogUtil.error("musicInfo.name=" + detail.getMusicName());
        ((MagazineDetailActivity) adapter.context).startActivityForResult(toMusicDetailIntent, 3);
    }
}

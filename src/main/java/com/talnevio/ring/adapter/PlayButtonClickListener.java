/*
 * Starts preview playback for a collection row. It drops quick repeated clicks and ignores a click
 * on the row that is already playing, unless the activity is recording. Otherwise it animates the
 * row's play button, allows playback, reports the position to the adapter's listener and runs
 * checkEgg.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 试听按钮点击监听器
 * 处理播放按钮的点击事件
 */
class PlayButtonClickListener implements View.OnClickListener {
    private final int position;
    private final MusicItemHolder holder;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  适配器实例
     * @param position 列表项位置
     * @param holder   列表项的ViewHolder
     */
    PlayButtonClickListener(MagazineDetailAdapter adapter, int position, MusicItemHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LogUtil.error("播放按钮" + position + "被点击");

        // 防抖过滤
        if (adapter.clickEnabled && ToolsUtil.isFastDoubleClick()) {
            return;
        }

        // 当前项正在播放时不再处理
        if (((MagazineDetailActivity) adapter.context).getPlayPosition() == position
                && ((MagazineDetailActivity) adapter.context).isPlaying()) {
            if (!((MagazineDetailActivity) adapter.context).isRecord()) {
                return;
            }
        }

        adapter.clickEnabled = true;
        holder.playButton.start();
        ((MagazineDetailActivity) adapter.context).setAllowPlay(true);
        // The listener is told about the position only after the activity has been allowed to
        // play.
        adapter.listener.onStateChanged(position, false);
        adapter.checkEgg();
    }
}

/*
 * Click listener for a pushed song row's play button that drives the button animation and hands
 * playback to adapter.runInThread. It keys off the adapter's shared playingHolder and playMode,
 * with three cases: no playing row, the same row, or another row. After any accepted click the
 * tapped holder becomes playingHolder, and a collapsed detail panel is opened by clicking its
 * expand row.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class PlayToggleClickListener implements View.OnClickListener {

    private final PushMessageAdapter adapter;
    private final int position;
    private final PushItemHolder holder;
    private final PushMusicModel model;

    PlayToggleClickListener(PushMessageAdapter adapter, int position, PushItemHolder holder, PushMusicModel model) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Fast double taps are refused with a toast before any state changes.
        if (ToolsUtil.isFastDoubleClick()) {
            ToolsUtil.makeToast(adapter.activity, "点击太快了");
            return;
        }
        // 1 表示正在缓冲
        if (adapter.playingPosition == position && adapter.playMode == 1) {
            // playMode 1 is set here before runInThread, so a repeat tap on the same row in that
            // phase is ignored.
            LogUtil.error("正在缓冲，跳过操作");
            return;
        } else {
            // No row playing yet: restart the button animation, set playMode to 1 and save this
            // row's time text before playback starts.
            if (adapter.playingHolder == null) {
                holder.playButton.reset();
                holder.playButton.start();
                adapter.playMode = 1;
                adapter.currentTimeText = holder.timeText.getText().toString();
                adapter.runInThread(position, model, holder);
                if (holder.detailPanel.getVisibility() == View.GONE) {
                    adapter.flagC = false;
                    holder.expandRow.performClick();
                }
            } else if (adapter.playingHolder == holder) {
                // Same row: while playMode is 1 only the animation restarts; otherwise a playing
                // player is stopped, and an idle one is started again.
                if (adapter.playMode == 1) {
                    holder.playButton.start();
                } else {
                    if (PlaybackState.getPlayer(adapter.activity).isPlaying()) {
                        LogUtil.error("在这里执行了暂停");
                        adapter.stopRing();
                        adapter.resetPlayingItem();
                    } else {
                        adapter.runInThread(position, model, holder);
                        adapter.flagD = false;
                        if (!adapter.flagE) {
                            holder.playButton.resume();
                        } else {
                            holder.playButton.reset();
                            holder.playButton.start();
                        }
                    }
                }
                if (holder.detailPanel.getVisibility() == View.GONE) {
                    adapter.flagC = false;
                    holder.expandRow.performClick();
                }
            } else if (adapter.playingHolder != holder) {
                // Another row: the old playing row is reset first, then this row starts as in the
                // no-row case.
                adapter.resetPlayingItem();
                adapter.playMode = 1;
                adapter.currentTimeText = holder.timeText.getText().toString();
                holder.playButton.start();
                adapter.runInThread(position, model, holder);
                if (holder.detailPanel.getVisibility() == View.GONE) {
                    adapter.flagC = false;
                    holder.expandRow.performClick();
                }
            }
            adapter.playingHolder = holder;
        }
    }

}

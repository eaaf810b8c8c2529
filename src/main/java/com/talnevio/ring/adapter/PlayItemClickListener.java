/*
 * Handles a tap on a row's play control and decides from the adapter's shared playback fields
 * whether to start, pause, reload or switch playback. It first rejects taps that come too fast,
 * then registers the adapter with the hosting activity, then picks a branch by comparing this
 * row's holder with adapter.playingHolder. Loading goes through loadMusicInBackground, and
 * PlaybackHandler later moves playState from 1 to 2 when loading is done, or clears the row on
 * completion or failure.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class PlayItemClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;
    private final ViewHolder holder;
    private final MusicInfo music;

    PlayItemClickListener(MusicListAdapter adapter, int position, ViewHolder holder, MusicInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.music = info;
    }

    @Override
    public void onClick(View view) {
        // A tap that comes too soon after the last one only shows a toast; no playback state
        // changes.
        if (ToolsUtil.isFastDoubleClick()) {
            ToolsUtil.makeToast(adapter.context, "点击太快了");
            return;
        }
        if (adapter.context instanceof RingBoxActivity) {
            ((RingBoxActivity) adapter.context).setCurrentAdapter(adapter);
        } else if (adapter.context instanceof LoveManagerActivity) {
            ((LoveManagerActivity) adapter.context).setCurrentAdapter(adapter);
        }
        // playState 1 is set when a load starts and stays until PlaybackHandler's message 102 sets
        // 2, so a tap on the same position during that window is skipped.
        if (adapter.playingIndex == position && adapter.playState == 1) {
            LogUtil.error("正在缓冲，跳过操作");
        } else {
            // No row is playing yet: restart this row's button animation, mark loading, keep the
            // row's current time text, then load.
            if (adapter.playingHolder == null) {
                holder.playButton.reset();
                holder.playButton.start();
                adapter.playState = 1;
                adapter.playTimeText = holder.tvTime.getText().toString();
                adapter.loadMusicInBackground(position, music, holder);
            } else if (adapter.playingHolder == holder) {
                // Same row tapped while still loading: only the button animation restarts; no
                // second load is started.
                if (adapter.playState == 1) {
                    holder.playButton.start();
                } else {
                    // Same row, already loaded: a playing track is stopped and the row reset;
                    // otherwise the track is loaded again.
                    if (PlaybackState.getPlayer(adapter.context).isPlaying()) {
                        LogUtil.error("在这里执行了暂停");
                        adapter.stopRingPlayback();
                        adapter.resetPlayingItem();
                    } else {
                        adapter.loadMusicInBackground(position, music, holder);
                        adapter.isBuffering = false;
                        // resumable is set by PlaybackHandler after completion or failure, so in
                        // that case the button restarts from the start instead of resuming.
                        if (!adapter.resumable) {
                            holder.playButton.resume();
                        } else {
                            holder.playButton.reset();
                            holder.playButton.start();
                        }
                    }
                }
            } else if (adapter.playingHolder != holder) {
                // Another row was playing: reset it first, then start loading this one much as in
                // the first-play branch.
                adapter.resetPlayingItem();
                adapter.playState = 1;
                adapter.playTimeText = holder.tvTime.getText().toString();
                holder.playButton.start();
                adapter.loadMusicInBackground(position, music, holder);
            }

            // Outside the DIY selector, a row whose llExpand is GONE gets a simulated click on
            // llPlay, with autoPlay cleared first.
            if (!(adapter.context instanceof DiyMusicSelectorActivity)) {
                if (holder.llExpand.getVisibility() == View.GONE) {
                    adapter.autoPlay = false;
                    holder.llPlay.performClick();
                }
            }
            // playingHolder is updated only after the branches, because each of them compares
            // against the previous value.
            adapter.playingHolder = holder;
            adapter.checkEggEvent();
        }
    }
}

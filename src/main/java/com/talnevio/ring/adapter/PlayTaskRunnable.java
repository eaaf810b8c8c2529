/*
 * Runs on its own thread when a row's play control is used, and decides whether to stop, resume or
 * start playback on the shared player from PlaybackState. Clicking the row that is playing stops
 * it; clicking the current row while it is silent restarts its URL unless the adapter is
 * buffering; clicking another row stops the player, registers the adapter as callback and plays
 * the new URL. Afterwards the adapter's playback fields are rewritten for this row and the
 * thread's Looper runs briefly so toasts shown here can appear.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.activity.SearchListActivity;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 播放音乐
 */
class PlayTaskRunnable implements Runnable {
    final MusicListAdapter owner;
    private final int position;
    private final MusicInfo musicInfo;
    private final ViewHolder holder;

    PlayTaskRunnable(MusicListAdapter owner, int position, MusicInfo musicInfo, ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.musicInfo = musicInfo;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Looper.prepare lets this worker thread create the Handler below and show toasts; it
        // throws if the thread already has a looper, so each run needs its own fresh thread.
        Looper.prepare();
        if (owner.playingIndex == this.position && PlaybackState.getPlayer(owner.context).isPlaying()) {
            // 当前播放的是此行，停止播放
            owner.stopRingPlayback();
            // The UI reset is posted to the adapter's handler instead of running on this worker
            // thread.
            owner.handler.post(new UpdateSelectionRunnable(this));
        } else if (owner.playingIndex == this.position && !PlaybackState.getPlayer(this.owner.context).isPlaying()) {
            if (this.owner.playerState != 1) {
                LogUtil.error("同行点击，没缓冲，播放");
                if (!ToolsUtil.isStringNullOrEmpty(musicInfo.getShortURL())) {
                    // Player state 2 takes the branch that only logs, so no new play call is made
                    // and the player carries on as it was.
                    if (PlaybackState.getPlayer(owner.context).getPlayState() == 2) {
                        LogUtil.error("继续播放");
                    } else {
                        LogUtil.error("重新播放");
                        MobclickAgent.onEvent(owner.context, "event_music_play", "music");
                        PlaybackState.getPlayer(owner.context).setCallBack(owner);
                        PlaybackState.getPlayer(owner.context).stopPlay();
                        PlaybackState.getPlayer(owner.context).playUrl(musicInfo.getShortURL(), musicInfo.getMusicName(), musicInfo.getMusicPlayTime(), musicInfo.getSize());
                    }
                } else {
                    ToolsUtil.makeToast(owner.context, "播放失败");
                    owner.handler.sendEmptyMessage(101);
                }
            } else {
                LogUtil.error("同行点击，正在缓冲，不操作");
            }
        } else {
            String shortUrl = musicInfo.getShortURL();
            LogUtil.error("准备 播放 url=" + shortUrl);
            MobclickAgent.onEvent(owner.context, "event_music_play", "music");
            // With playingIndex at -1 the player is stopped, given the adapter as callback and
            // started, and then playMusic is told the song's uuid and row.
            if (owner.playingIndex == -1) {
                LogUtil.error("新建");
                if (!ToolsUtil.isStringNullOrEmpty(musicInfo.getShortURL())) {
                    PlaybackState.getPlayer(owner.context).stopPlay();
                    PlaybackState.getPlayer(owner.context).setCallBack(owner);
                    PlaybackState.getPlayer(owner.context).playUrl(shortUrl, musicInfo.getMusicName(), musicInfo.getMusicPlayTime(), musicInfo.getSize());
                    owner.playMusic(musicInfo.getUuid(), holder, position);
                } else {
                    ToolsUtil.makeToast(owner.context, "播放失败");
                    owner.handler.sendEmptyMessage(101);
                }
            } else if (owner.playingIndex != this.position) {
                LogUtil.error("切换行");
                if (!ToolsUtil.isStringNullOrEmpty(musicInfo.getShortURL())) {
                    PlaybackState.getPlayer(owner.context).stopPlay();
                    PlaybackState.getPlayer(owner.context).setCallBack(owner);
                    PlaybackState.getPlayer(owner.context).playUrl(shortUrl, musicInfo.getMusicName(), musicInfo.getMusicPlayTime(), musicInfo.getSize());
                    //搜索页面不执行
                    if(!(owner.context instanceof SearchListActivity)){
                        owner.playMusic(musicInfo.getUuid(), holder, position);
                    }

                } else {
                    ToolsUtil.makeToast(owner.context, "播放失败");
                    owner.handler.sendEmptyMessage(101);
                }
            }
        }

        // These fields are written on every path, including a missing URL, so afterwards the
        // adapter treats this row as current even when playback never began.
        owner.playingIndex = this.position;
        owner.resumable = false;
        // The song length is truncated to int to seed resetCounter, read through position from the
        // list rather than from musicInfo.
        owner.resetCounter = (int)owner.musicList.get(position).getMusicPlayTime();
        // defaultTime keeps the row's time text as it reads at this moment, before any countdown
        // changes it.
        owner.defaultTime = holder.tvTime.getText().toString();
        // All three screen types run the same stop when refreshPending is set and a player exists;
        // on any other context nothing more happens here.
        if (owner.context instanceof RingBoxActivity) {
            if (owner.refreshPending && PlaybackState.getPlayer(owner.context) != null) {
                LogUtil.error("切换行");
                owner.stopRingPlayback();
            }

        } else if (owner.context instanceof LoveManagerActivity) {
            if (owner.refreshPending && PlaybackState.getPlayer(owner.context) != null) {
                owner.stopRingPlayback();
            }
        } else if (owner.context instanceof SearchListActivity) {
                if (owner.refreshPending && PlaybackState.getPlayer(owner.context) != null) {
                    owner.stopRingPlayback();
                }
        }
        // The loop ends once a short toast shown from this thread has come and gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        }, 3500);
        // loop blocks this thread until the delayed quit runs, so run returns about 3.5 seconds
        // after the playback decision.
        Looper.loop();
    }
}

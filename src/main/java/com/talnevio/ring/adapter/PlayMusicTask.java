/*
 * Runnable that starts, restarts or stops preview playback of a pushed song for one list row, run
 * on a thread of its own. It compares the tapped position with the adapter's playingPosition and
 * the shared player's state, then records the playing row, its duration and its time text in
 * adapter fields. A Looper is prepared so toasts and Handlers can be made on this thread, and it
 * is quit 3.5 seconds later. When the adapter's optionFlag is set in the three listed activity
 * types, playback is stopped again at the end.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.activity.SearchListActivity;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

class PlayMusicTask implements Runnable {

    private final PushMessageAdapter adapter;
    private final int position;
    private final PushMusicModel model;
    private final PushItemHolder holder;

    PlayMusicTask(PushMessageAdapter adapter, int position, PushMusicModel model, PushItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, so each run needs a fresh
        // thread without one.
        Looper.prepare();
        // Same row while the player is playing: the tap stops playback and clears the playing row.
        if (adapter.playingPosition == position && PlaybackState.getPlayer(adapter.activity).isPlaying()) {
            adapter.stopRing();
            adapter.resetPlayingItem();
        } else if (adapter.playingPosition == position && !PlaybackState.getPlayer(adapter.activity).isPlaying()) {
            // 1 表示正在缓冲
            if (adapter.playState != 1) {
                // Same row and not buffering: when getPlayState returns 2 the player is left
                // alone, any other state stops it and plays the short URL from the start.
                LogUtil.error("同行点击，没缓冲，播放");
                if (!ToolsUtil.isStringNullOrEmpty(model.getShortURL())) {
                    if (PlaybackState.getPlayer(adapter.activity).getPlayState() == 2) {
                        LogUtil.error("继续播放");
                    } else {
                        MobclickAgent.onEvent(adapter.activity, "event_music_play", "music");
                        LogUtil.error("重新播放");
                        PlaybackState.getPlayer(adapter.activity).setCallBack(adapter);
                        PlaybackState.getPlayer(adapter.activity).stopPlay();
                        PlaybackState.getPlayer(adapter.activity).playUrl(model.getShortURL(), model.getMusicName(),
                                model.getMusicPlayTime(), model.getSize());
                    }
                } else {
                    // An empty short URL cannot be played, so a toast is shown and message 101
                    // goes to the adapter's handler.
                    ToolsUtil.makeToast(adapter.activity, "播放失败");
                    adapter.handler.sendEmptyMessage(101);
                }
            } else {
                LogUtil.error("同行点击，正在缓冲，不操作");
            }
        } else {
            String url = model.getShortURL();
            LogUtil.error("准备 播放 url=" + url);
            MobclickAgent.onEvent(adapter.activity, "event_music_play", "music");
            // A differing row, whether playingPosition is -1 or another index, takes the same
            // steps: stop the player, set the callback and play the new URL.
            if (adapter.playingPosition == -1) {
                LogUtil.error("新建");
                if (!ToolsUtil.isStringNullOrEmpty(model.getShortURL())) {
                    PlaybackState.getPlayer(adapter.activity).stopPlay();
                    PlaybackState.getPlayer(adapter.activity).setCallBack(adapter);
                    PlaybackState.getPlayer(adapter.activity).playUrl(url, model.getMusicName(),
                            model.getMusicPlayTime(), model.getSize());
                } else {
                    ToolsUtil.makeToast(adapter.activity, "播放失败");
                    adapter.handler.sendEmptyMessage(101);
                }
            } else if (adapter.playingPosition != position) {
                LogUtil.error("切换行");
                if (!ToolsUtil.isStringNullOrEmpty(model.getShortURL())) {
                    PlaybackState.getPlayer(adapter.activity).stopPlay();
                    PlaybackState.getPlayer(adapter.activity).setCallBack(adapter);
                    PlaybackState.getPlayer(adapter.activity).playUrl(url, model.getMusicName(),
                            model.getMusicPlayTime(), model.getSize());
                } else {
                    ToolsUtil.makeToast(adapter.activity, "播放失败");
                    adapter.handler.sendEmptyMessage(101);
                }
            }
        }
        // Recorded even when playback failed or was just stopped, so the next tap on this row goes
        // to the same-row branches above.
        adapter.playingPosition = position;
        adapter.flagE = false;
        // The song's play time is cast to int, so a duration of 30.0 gives 30; the row's current
        // time text is kept in defaultTime.
        adapter.pendingPosition = (int) model.getMusicPlayTime();
        adapter.defaultTime = holder.timeText.getText().toString();
        // In RingBoxActivity, LoveManagerActivity and SearchListActivity, a set optionFlag stops
        // the ring right after it was started.
        if (adapter.activity instanceof RingBoxActivity) {
            if (adapter.optionFlag) {
                if (PlaybackState.getPlayer(adapter.activity) != null) {
                    LogUtil.error("切换行");
                    adapter.stopRing();
                }
            }
        } else if (adapter.activity instanceof LoveManagerActivity) {
            if (adapter.optionFlag) {
                if (PlaybackState.getPlayer(adapter.activity) != null) {
                    adapter.stopRing();
                }
            }
        } else if (adapter.activity instanceof SearchListActivity) {
            if (adapter.optionFlag) {
                if (PlaybackState.getPlayer(adapter.activity) != null) {
                    adapter.stopRing();
                }
            }
        }
        // The loop ends once a short toast shown from this thread has come and gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        }, 3500);
        Looper.loop();
    }

}

/*
 * Runnable that starts playback of the activity's current detail item. It stops the shared player,
 * maps playPosition -1 to the first item, and plays nothing when the position is past the end of
 * detailList. In record mode it plays the item's recording. Otherwise it plays the music, logs an
 * analytics event and calls requestPlay with the item's UUID and position. A missing URL or a
 * length of zero or less passes control to onStartUrl(null) instead of playing.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

class MagazinePlayRunnable implements Runnable {
    final MagazineDetailActivity activity;

    MagazinePlayRunnable(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void run() {
        LogUtil.error("先暂停正在播放的");
        PlaybackState.getPlayer(this.activity).stopPlay();
        // -1 is turned into index 0, so the first item plays.
        if (this.activity.playPosition == -1) {
            this.activity.playPosition = 0;
        }
        // An index at or beyond detailList.size() plays nothing, and the player stays stopped from
        // the call above.
        if (this.activity.playPosition < this.activity.detailList.size()) {
            MusicCollectionDetail musicCollectionDetail = (MusicCollectionDetail) this.activity.detailList.get(this.activity.playPosition);
            if (this.activity.isRecord) {
                // A recording needs both a URL and a positive length. Otherwise the failure path
                // runs and playback moves on as at the end of an item (onStartUrl).
                if (ToolsUtil.isStringNullOrEmpty(musicCollectionDetail.getRecordUrl()) || musicCollectionDetail.getRecordTime() <= 0.0d) {
                    // The failure toast appears only when the item has text content and diyMode is
                    // off; in other cases the skip is silent.
                    if (!ToolsUtil.isStringNullOrEmpty(musicCollectionDetail.getContent())) {
                        LogUtil.error("开始播放录音573=录音播放失败");
                        if (!this.activity.diyMode) {
                            ToolsUtil.makeToast(this.activity, "录音播放失败");
                        }
                    }
                    PlaybackState.getPlayer(this.activity).stopPlay();
                    this.activity.onStartUrl(null);
                    return;
                }
                MobclickAgent.onEvent(this.activity, "event_music_play", "record");
                PlaybackState.getPlayer(this.activity).stopPlay();
                // The title for a recording is the music name followed by "record", so Song
                // becomes Songrecord and a null name gives nullrecord.
                PlaybackState.getPlayer(this.activity).playUrl(musicCollectionDetail.getRecordUrl(), new StringBuilder(String.valueOf(musicCollectionDetail.getMusicName())).append("record").toString(), musicCollectionDetail.getRecordTime(), musicCollectionDetail.getRecordSize());
                LogUtil.error("开始播放录音570=" + musicCollectionDetail.getRecordUrl());
            } else if (ToolsUtil.isStringNullOrEmpty(musicCollectionDetail.getMusicUrl()) || musicCollectionDetail.getMusicPlayTime() <= 0.0d) {
                LogUtil.error("开始播放音乐556歌曲播放失败");
                ToolsUtil.makeToast(this.activity, "歌曲播放失败");
                this.activity.onStartUrl(null);
            } else {
                MobclickAgent.onEvent(this.activity, "event_music_play", "music");
                PlaybackState.getPlayer(this.activity).stopPlay();
                LogUtil.error("开始播放音乐547=" + musicCollectionDetail.getMusicUrl());
                PlaybackState.getPlayer(this.activity).playUrl(musicCollectionDetail.getMusicUrl(), musicCollectionDetail.getMusicName(), musicCollectionDetail.getMusicPlayTime(), musicCollectionDetail.getSize());
                // requestPlay is reached only on the music path, not for recordings.
                this.activity.requestPlay(((MusicCollectionDetail) this.activity.detailList.get(this.activity.playPosition)).getMusicUUID(), this.activity.playPosition);
            }
        }
    }
}

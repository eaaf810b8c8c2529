/*
 * Ends playback of the magazine list. It stops the shared player, clears allowPlay and sets
 * playPosition to -1, so other runnables skip row updates. If the magazine has a non-empty tag URL
 * and a positive tag record time, it then plays that clip. The clip is named by the title plus a
 * fixed suffix, and passed the tag record size.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class StopTailRecordRunnable implements Runnable {
    final PlayNextRunnable playNextRunnable;

    StopTailRecordRunnable(PlayNextRunnable playNextRunnable) {
        this.playNextRunnable = playNextRunnable;
    }

    public void run() {
        PlaybackState.getPlayer(playNextRunnable.activity).stopPlay();
        playNextRunnable.activity.allowPlay = false;
        playNextRunnable.activity.playPosition = -1;
        if (!ToolsUtil.isStringNullOrEmpty(playNextRunnable.activity.magazine.getTagUrl())
                && playNextRunnable.activity.magazine.getTagRecordTime() > 0.0d) {
            LogUtil.info("\u5f00\u59cb\u64ad\u653e\u7ed3\u5c3e\u5f55\u97f3\uff1a" + playNextRunnable.activity.magazine.getTagUrl() + ", time=" + playNextRunnable.activity.magazine.getTagRecordTime());
            // The duration passed is the tag record time plus one, e.g. 8.0 becomes 9.0.
            PlaybackState.getPlayer(playNextRunnable.activity).playUrl(playNextRunnable.activity.magazine.getTagUrl(),
                    new StringBuilder(String.valueOf(playNextRunnable.activity.magazine.getTitle())).append("\u7ed3\u675f\u8bed").toString(), playNextRunnable.activity.magazine.getTagRecordTime() + 1.0d,
                    playNextRunnable.activity.magazine.getTagRecordSize());
        }
    }
}

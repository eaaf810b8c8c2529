/*
 * After prepare() finishes, starts playback, logs the time since millis1, posts the progress
 * runnable and calls onPlayStart. If a stop was requested in the meantime, it stops instead.
 */
package com.talnevio.ring.util;

import android.media.MediaPlayer;

class PlayerPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final Player player;

    PlayerPreparedListener2(Player player) {
        this.player = player;
    }

    public void onPrepared(MediaPlayer mediaplayer) {
        LogUtil.error("MusicUrl  4=");
        if (!player.isStop) {
            player.mediaPlayer.start();
            LogUtil.error((new StringBuilder()).append("\u7F13\u51B2\u8017\u65F6=").append(System.currentTimeMillis() - player.millis1).toString());
            player.handler.post(player.runnable);
            if(player.callBack != null) {
                player.callBack.onPlayStart();
            }
        } else {

            player.mediaPlayer.stop();
            // Clearing isStop uses up the stop request, so the next prepared track plays.
            player.isStop = false;
        }
    }
}

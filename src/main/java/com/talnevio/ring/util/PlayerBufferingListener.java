/*
 * Buffering listener for Player that ignores every update, so buffering percentages are discarded.
 */
package com.talnevio.ring.util;

import android.media.MediaPlayer;

class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final Player player;

    PlayerBufferingListener(Player player) {
        this.player = player;
    }

    public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
    }
}

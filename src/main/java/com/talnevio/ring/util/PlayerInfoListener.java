/*
 * Info listener that marks every info event as handled without acting on it.
 */
package com.talnevio.ring.util;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final Player player;

    PlayerInfoListener(Player player) {
        this.player = player;
    }

    public boolean onInfo(MediaPlayer mediaplayer, int i, int extra) {
        return true;
    }
}

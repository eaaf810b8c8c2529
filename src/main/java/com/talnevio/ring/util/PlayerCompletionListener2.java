/*
 * When playback completes, tells the callback with onStartUrl(null) and removes the handler's
 * pending progress runnable so position updates stop.
 */
package com.talnevio.ring.util;

import android.media.MediaPlayer;

class PlayerCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final Player player;

    PlayerCompletionListener2(Player player) {
        this.player = player;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if(player.callBack != null) {
            player.callBack.onStartUrl(null);
        }

        player.handler.removeCallbacks(player.runnable);
    }
}
